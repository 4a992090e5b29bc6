/*
 * Compose helpers for TV-style D-pad navigation, focus highlighting, German relative-time labels
 * and turning HTML into styled AnnotatedString text. dpadVerticalScrolling uses toFocusDirection
 * to try a focus move first and scrolls only when no focus target takes the key.
 * formatRelativeTime builds its digits through padWithZeros. htmlToAnnotated parses HTML and hands
 * the resulting Spanned to spannedToAnnotated, which copies the supported span styles.
 */
package app.ui

import android.graphics.Typeface
import android.text.ParcelableSpan
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import de.briritra.elderio.lib.dpToPx
import androidx.compose.material.MaterialTheme
import kotlin.math.pow
import kotlin.time.Duration
import kotlinx.coroutines.launch

/**
 * Handles only KeyDown events, so each press is acted on once. A key is consumed when focus moves,
 * or when Up/Down can still scroll; otherwise it is passed on.
 */
fun Modifier.dpadVerticalScrolling(controlledScrollState: ScrollState) = composed {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    onKeyEvent { keyEvent ->
        if (keyEvent.type != KeyEventType.KeyDown) return@onKeyEvent false
        // Focus movement wins over scrolling: Down scrolls only when no focusable element lies
        // below.
        toFocusDirection(keyEvent)?.let { dir->
            if (focusManager.moveFocus(dir))
                return@onKeyEvent true
        }
        when (keyEvent.key) {
            // Scrolls by 50 dp, converted with dpToPx, and only while the end is not reached, so
            // the key is released at the bottom.
            Key.DirectionDown -> if (controlledScrollState.value < controlledScrollState.maxValue) {
                scope.launch { controlledScrollState.animateScrollBy(50.dpToPx()) }
                return@onKeyEvent true
            }

            // Mirrors the Down case, stopping at offset 0.
            Key.DirectionUp -> if (controlledScrollState.value > 0) {
                scope.launch { controlledScrollState.animateScrollBy((-50).dpToPx()) }
                return@onKeyEvent true
            }
        }
        return@onKeyEvent false
    }
}

@OptIn(ExperimentalComposeUiApi::class)
fun toFocusDirection(keyEvent: KeyEvent): FocusDirection? {
    val key = keyEvent.key
    // Branch order matters: Shift+Tab must be tested before plain Tab, or it would map to Next.
    return when {
        keyEvent.isShiftPressed && key == Key.Tab -> FocusDirection.Previous
        key == Key.Tab -> FocusDirection.Next
        key == Key.DirectionLeft -> FocusDirection.Left
        key == Key.DirectionRight -> FocusDirection.Right
        key == Key.DirectionDown -> FocusDirection.Down
        key == Key.DirectionUp -> FocusDirection.Up
        key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter -> FocusDirection.Enter
        key == Key.Back || key == Key.Escape -> FocusDirection.Exit
        else -> null
    }
}

fun Modifier.focusBorder(
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = RectangleShape,
    showBorder: Boolean = false
): Modifier = composed {
    // Without a caller-supplied source, a remembered one is created so interaction state survives
    // recomposition.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // Focus is read both from onFocusChanged and from the interaction source; either one turns the
    // highlight on.
    val itemHasFocus = remember { mutableStateOf(false) }
    val pressed = source.collectIsPressedAsState()
    val dragged = source.collectIsDraggedAsState()
    val hovered = source.collectIsHoveredAsState()
    val focused = source.collectIsFocusedAsState()
    val itemWhenSelectedColor = MaterialTheme.colors.primary
    val focusedColor = MaterialTheme.colors.secondary
    this
        .focusable(interactionSource = source)
        .onFocusChanged { itemHasFocus.value = it.isFocused }
        .then(
            // highlight the item with a border or a background while it is focused or interacted with
            when {
                // Any of focus, press, hover or drag triggers the highlight: a 2 dp border in the
                // secondary color when showBorder is set, otherwise a primary-color background.
                itemHasFocus.value || pressed.value || hovered.value || dragged.value || focused.value ->
                    if (showBorder)
                        Modifier
                            .border(2.dp ,focusedColor ,shape = shape)
                    else
                        Modifier
                            .background(itemWhenSelectedColor, shape = shape)
                else -> Modifier
            }
        )
}

// Relative time such as "In 05:30 Min." or "Seit 1:05 Std."
fun formatRelativeTime(duration: Duration): String {
    // Works on the absolute value, so the sign only picks the prefix.
    val absolute = duration.absoluteValue
    val hours = absolute.inWholeHours
    val minutes = absolute.inWholeMinutes - hours * 60
    // Seconds are taken from whole minutes, not whole hours. For 5 min 30 s: hours 0, minutes 5,
    // seconds 30, giving "In 05:30 Min."
    val seconds = absolute.inWholeSeconds - absolute.inWholeMinutes * 60
    return buildString {
        // A zero duration is not positive, so it reads "Seit 00:00 Min."
        append(if (duration.isPositive()) "In " else "Seit ")
        if (hours > 0) {
            append(padWithZeros(hours))
            append(":")
        }
        append(padWithZeros(minutes))
        // The if branch appends ":" and the seconds before yielding " Min.", which is then
        // appended after them. For minus 65 minutes: hours 1, minutes 5, giving "Seit 01:05 Std."
        // with no seconds.
        append(
            if (hours <= 0) {
                append(":")
                append(padWithZeros(seconds))
                " Min."
            } else {
                " Std."
            }
        )
    }
}

/**
 * Uses legacy mode, which separates block elements with blank lines.
 */
fun String.htmlToAnnotated(transformer: (String)->String) =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).spannedToAnnotated(transformer)

/**
 * Clears the semantics of this node and its children, so screen readers skip them.
 */
fun Modifier.hideFromAccessibility(): Modifier = then(clearAndSetSemantics { })

fun Spanned.spannedToAnnotated(transformer: (String)->String): AnnotatedString {
    return buildAnnotatedString {
        // Span offsets come from the untransformed text, so styles land on the intended characters
        // only if transformer keeps character positions.
        append(transformer(this@spannedToAnnotated.toString()))
        getSpans(0, length, ParcelableSpan::class.java).forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            // Span types other than these four are dropped, and a StyleSpan whose style is not
            // bold, italic or bold-italic adds nothing.
            when (span) {
                is StyleSpan -> {
                    when (span.style) {
                        Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                        Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                        Typeface.BOLD_ITALIC -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start, end
                        )
                    }
                }
                is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is ForegroundColorSpan -> addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                is BackgroundColorSpan -> addStyle(SpanStyle(background = Color(span.backgroundColor)), start, end)
            }
        }
    }
}

// Left-pads the number with zeros up to the given count of digits
fun padWithZeros(value: Long, digits: Int = 2): String {
    // Values that already have enough digits are returned unchanged: 123 with digits 2 gives
    // "123".
    if (digits == 2) {
        if (value < 10) {
            return "0$value"
        }
    } else if (digits > 1) {
        val remainingDigits = digits - 1
        // For wider widths, one zero is added per recursion step. With digits 3 and value 7: 7 <
        // 10^2, so "0" + padWithZeros(7, 2), giving "007".
        if (value.toFloat() < 10f.pow(remainingDigits)) {
            return "0" + padWithZeros(value, remainingDigits)
        }
    }
    // Also reached for digits of 1 or less, which never pad.
    return value.toString()
}
