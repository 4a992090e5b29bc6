/*
 * Compose pieces that draw display-list nodes from the player model and send their clicks,
 * selections and timer events back through the nodes' own methods, along with shared focus and
 * scrollbar modifiers and small time helpers. The next-episode teaser keeps two Compose states,
 * the remaining seconds and a cancelled flag. A TeaserTimerTask on a background Timer and the
 * panel's two buttons share these states. Every write to them happens on the main thread, so
 * recomposition sees each change.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import de.briritra.elderio.lib.IconResources
import de.briritra.elderio.lib.dpToPx
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration
import kotlinx.datetime.Instant
import player.model.DisplayNodeBase
import player.model.DisplayNodeButton
import player.model.DisplayNodeByline
import player.model.DisplayNodeCheckbox
import player.model.DisplayNodeChip
import player.model.DisplayNodeHeading
import player.model.DisplayNodeMultiStreamEntry
import player.model.DisplayNodeParagraph
import player.model.DisplayNodeSelect
import player.model.DisplayNodeTeaser
import player.model.DisplayNodeTextInput

/*
 * The node composables that the display list calls. Those whose only form is decompiled Compose
 * compiler output (TeaserNextEpisode.kt and TextAndInputNodes.kt, ComposableSingletons.java and its
 * *Lambda.java files, all left out of the build) are written here following that output.
 */

/** The drawable of IconResources that an icon name such as "elderio-icon-play" names; unknown names draw nothing. */
@Composable
fun ShowIcon(icon: String, modifier: Modifier = Modifier, ariaLabel: String? = null, size: Dp = 24.dp) {
    // The name maps to an IconResources field by swapping '-' for '_' and is read by reflection. A
    // missing field throws, and runCatching turns that into null. The key on icon means the lookup
    // runs only when the name changes.
    val id = remember(icon) {
        runCatching { IconResources::class.java.getField(icon.replace('-', '_')).getInt(null) }.getOrNull()
    }
    if (id != null) {
        // A tint of Color.Unspecified keeps the drawable's own colours instead of tinting it with
        // the content colour.
        Icon(painterResource(id), ariaLabel, modifier.size(size), tint = Color.Unspecified)
    }
}

/** The list's title in the header. */
@Composable
fun ShowSelectableDropdown(title: String, modifier: Modifier = Modifier) {
    // Marked as a heading for accessibility and kept to one line with an ellipsis.
    Text(
        text = title,
        modifier = modifier.semantics { heading() },
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** A select node: the current value unfolds the values below it; picking one sends its index. */
@Composable
fun ShowSelectableDropdown(data: DisplayNodeSelect, modifier: Modifier = Modifier) {
    // The state is keyed on data, so a new node object starts collapsed again.
    var expanded by remember(data) { mutableStateOf(false) }
    Column(modifier) {
        TextButton(onClick = { expanded = !expanded }, modifier = Modifier.focusBorder(clip = false)) {
            // An out-of-range selectedIndex shows an empty value: with typeName "Quality" and
            // selectedIndex -1 the button reads "Quality: ".
            Text(data.typeName + ": " + data.values.getOrElse(data.selectedIndex) { "" })
        }
        if (expanded) {
            // When enabled is shorter than values, the extra options count as enabled.
            data.values.forEachIndexed { index, value ->
                TextButton(
                    onClick = {
                        expanded = false
                        data.selectOption(index)
                    },
                    modifier = Modifier.padding(start = 16.dp).focusBorder(clip = false),
                    enabled = data.enabled.getOrElse(index) { true },
                ) { Text(value) }
            }
        }
    }
}

/** A row of nodes (bylines and chips of one group, or a horizontal container's children). */
@Composable
fun Surface(modifier: Modifier = Modifier, alignment: Alignment = Alignment.TopStart, content: @Composable RowScope.() -> Unit) {
    // Only Alignment.Center centres the children. Every other alignment packs them at the start,
    // and they are always centred vertically.
    Row(
        modifier = modifier,
        horizontalArrangement = if (alignment == Alignment.Center) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** Nodes of one group share a row; group 2 always stands alone. */
fun nodeGroup(node: DisplayNodeBase): Int = when (node) {
    is DisplayNodeByline, is DisplayNodeChip -> 0
    is DisplayNodeButton -> 1
    else -> 2
}

/** Heading: the level picks the size, 1 the largest; out-of-range levels are clamped. */
@Composable
fun selectableItem(data: DisplayNodeHeading, modifier: Modifier = Modifier, withTopPadding: Boolean = false) {
    // Index 0 holds the size for level 1, and the list must not be empty.
    val sizes = LocalDisplayTextSizes.current.headingSizes
    // Clamping to the list: level 1 picks sizes[0], level 0 or below also picks sizes[0], and
    // level 5 with three sizes picks sizes[2].
    val fontSize = sizes[maxOf(0, minOf(data.level - 1, sizes.size - 1))]
    val headingModifier = modifier.semantics { heading() }
    // The optional top padding scales with the font: 22.sp gives 17.6.dp.
    Text(
        text = data.typeName,
        modifier = if (withTopPadding) headingModifier.padding(top = (fontSize.value * 0.8f).dp) else headingModifier,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Paragraph text in the body size from LocalDisplayTextSizes, with HTML handled as
 * toAnnotatedString decides.
 */
@Composable
fun ShowDataLabel(data: DisplayNodeParagraph, modifier: Modifier = Modifier) {
    Text(data.toAnnotatedString(), modifier, fontSize = LocalDisplayTextSizes.current.bodySize)
}

/** Chip: upper-cased, bold, on the primary colour when highlighted. */
@Composable
fun chip(data: DisplayNodeChip, modifier: Modifier = Modifier) {
    // Upper-casing is the transform, so it runs after trimming. Locale.ROOT keeps the result
    // independent of the device language.
    val text = data.toAnnotatedString { it.uppercase(Locale.ROOT) }
    // A chip that is not highlighted sits on onSurface at 20% alpha.
    val background = if (data.highlight) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    // The padding before background acts as a margin outside the fill, and the padding after it is
    // space inside the fill.
    Text(
        text = text,
        modifier = modifier
            .padding(2.dp, 2.dp)
            .background(background, RoundedCornerShape(2.dp))
            .semantics { data.ariaLabel?.let { contentDescription = it } }
            .padding(3.dp, 1.dp),
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Checkboxes are not drawn as controls: a placeholder text names them. */
@Composable
fun checkbox(data: DisplayNodeCheckbox, modifier: Modifier = Modifier) {
    Text("Checkbox(" + data.typeName + ")", modifier)
}

/** Text inputs are not drawn as controls: a placeholder text names them. */
@Composable
fun textInput(data: DisplayNodeTextInput, modifier: Modifier = Modifier) {
    Text("TextInput(" + data.typeName + ")", modifier)
}

/** A small bold label on a coloured background; [label] is what accessibility reads. */
@Composable
fun labeledText(text: String, modifier: Modifier = Modifier, label: String = text, color: Color = MaterialTheme.colors.primary) {
    // contentDescription is set from label, which defaults to the shown text.
    Text(
        text = text,
        modifier = modifier
            .background(color, RoundedCornerShape(2.dp))
            .semantics { contentDescription = label }
            .padding(horizontal = 4.dp),
        color = MaterialTheme.colors.onPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The description is set only when the byline has an ariaLabel. It is joined to the trimmed text,
 * so "Genre" and " Drama " give "Genre: Drama".
 */
fun applyLabelSemantics(byline: DisplayNodeByline, semantics: SemanticsPropertyReceiver) {
    val ariaLabel = byline.ariaLabel
    if (ariaLabel != null) {
        semantics.contentDescription = ariaLabel + ": " + byline.typeName.trim()
    }
}

/**
 * The helper passes start minus now, so a start 90 seconds ago reaches formatRelativeTime as minus
 * 90 seconds.
 */
fun formatElapsed(start: Instant, now: Instant): String = formatRelativeTime(start - now)

fun getDefaultProgress(): Float = 0f

/**
 * This is the elapsed share of the span, clamped to 0..1. With start 0 s, end 1800 s and now 900 s
 * it gives 0.5. Before start the result is 0, and after end it is 1.
 */
fun calculateProgressFraction(start: Instant, end: Instant, now: Instant): Float {
    val total: Duration = end - start
    // A zero or negative span counts as complete and returns 1, which also avoids dividing by a
    // zero duration.
    return if (total.isPositive()) ((now - start) / total).toFloat().coerceIn(0f, 1f) else 1f
}

fun handleItemClick(entry: DisplayNodeMultiStreamEntry) = entry.click()

fun onTeaserClick(teaser: DisplayNodeTeaser) = teaser.sendClickEvent()

fun Modifier.iconModifier(): Modifier = padding(horizontal = 8.dp)

/**
 * A circular focus border that leaves the content unclipped.
 */
fun Modifier.buttonModifier(): Modifier = focusBorder(shapes = CircleShape, clip = false)

/**
 * With clip set, the content is first clipped to the shape so it stays inside the border's
 * outline. The modifier then goes to the focusBorder overload taking a shape and showBorder =
 * true.
 */
fun Modifier.focusBorder(shapes: Shape = RectangleShape, clip: Boolean): Modifier =
    (if (clip) clip(shapes) else this).focusBorder(shape = shapes, showBorder = true)

/**
 * The same border, driven by the caller's interaction source.
 */
fun Modifier.focusIndicator(interactionSource: MutableInteractionSource, shape: Shape): Modifier =
    focusBorder(interactionSource, shape, true)

/** A thin bar at the end edge showing which part of the scrolled content is visible. */
fun Modifier.verticalScrollbar(state: ScrollState, color: Color = Color.Gray): Modifier = drawWithContent {
    // The content is drawn first so the bar paints on top of it.
    drawContent()
    // total is the viewport height plus the scroll range, that is, the full content height. For a
    // 400 px view with maxValue 600, total is 1000, so the bar is 400*400/1000 = 160 px tall.
    val total = size.height + state.maxValue
    // Nothing is drawn when the content fits, which makes maxValue 0; that also keeps the division
    // below from dividing by zero.
    if (state.maxValue > 0 && total > 0f) {
        val barHeight = size.height * size.height / total
        // The top moves linearly over the free track. At value 300 in the example, top is
        // 300*(400-160)/600 = 120 px.
        val top = state.value * (size.height - barHeight) / state.maxValue
        // The bar is 3 dp wide, flush with the right edge, in the given colour at half alpha.
        drawRect(color.copy(alpha = 0.5f), Offset(size.width - 3.dp.toPx(), top), Size(3.dp.toPx(), barHeight))
    }
}

/** Counts the teaser's timer down once a second on the main thread; at zero the teaser sends its timer event. */
private class TeaserTimerTask(
    private val teaser: DisplayNodeTeaser,
    private val cancelled: MutableState<Boolean>,
    private val timer: MutableState<Int>,
) : TimerTask() {
    /**
     * Ticks arrive on the Timer's own thread. Posting each one to the main looper keeps every
     * state write on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        handler.post {
            // A tick after cancelling, or once the count is at zero, stops this task without
            // sending anything. cancel() stops only this TimerTask, not the Timer.
            if (cancelled.value || timer.value <= 0) {
                cancel()
            } else {
                timer.value -= 1
                // Only the tick that reaches exactly 0 sends the event, so a task sends it at most
                // once. A timer of 3 ticks through 2, 1 and 0 and sends at the third second.
                if (timer.value == 0) {
                    cancel()
                    teaser.sendTimerEvent()
                }
            }
        }
    }
}

/**
 * The next-episode teaser: a card (image with badges, title, byline) and, while its timer runs,
 * the countdown "Nächste Folge startet in N Sekunden" with "Abspielen" and "Abbrechen".
 */
@Composable
fun showNextEpisode(it: DisplayNodeTeaser, modifier: Modifier = Modifier, width: Dp = 250.dp) {
    // The card is 1.5 times the height of a 16:9 image. At 250.dp wide, the image is about
    // 140.6.dp and the card about 210.9.dp.
    val cardHeight = width / 1.7777778f * 1.5f
    // One source is shared by clickable and focusBorder, so press and focus states agree.
    val interactionSource = remember { MutableInteractionSource() }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The ripple radius is the larger of height and width so it covers the card. zIndex 1
        // keeps the card drawn above the countdown panel while that panel expands or shrinks.
        Column(
            modifier = modifier
                .zIndex(1f)
                .padding(3.dp, 0.dp)
                .impression(it.sourceId) { _ -> it.sendImpressionEvent() }
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(true, maxOf(cardHeight, width)),
                    role = Role.Button,
                    onClick = { onTeaserClick(it) },
                )
                .focusBorder(interactionSource)
                .padding(4.dp)
                .width(width)
                .height(cardHeight),
            verticalArrangement = Arrangement.Top,
        ) {
            Box(Modifier.fillMaxWidth()) {
                // A null or blank image leaves no image slot, and the title moves up.
                if (!it.image.isNullOrBlank()) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current.applicationContext)
                            .applyImageData(it.image)
                            .transformations(listOf(RoundedCornersTransformation(4.dpToPx())))
                            .placeholder(ColorDrawable(MaterialTheme.colors.surface.toArgb()))
                            .build(),
                        contentDescription = it.ariaLabel,
                        modifier = Modifier.fillMaxWidth().height(width / 1.7777778f),
                    )
                }
                // Duration sits top-left and availability top-right. Each is skipped when null or
                // blank.
                listOf(it.duration to Alignment.TopStart, it.availability to Alignment.TopEnd).forEach { (badge, alignment) ->
                    if (!badge.isNullOrBlank()) {
                        Text(
                            text = badge.uppercase(Locale.ROOT),
                            modifier = Modifier.align(alignment).padding(4.dp)
                                .background(MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
                                .padding(2.dp),
                            color = MaterialTheme.colors.onPrimary,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                    }
                }
            }
            // The title may wrap to two lines before it is cut with an ellipsis.
            Text(it.typeName, modifier = Modifier.width(width), fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The byline parts share one line, separated by " | ".
            if (!it.byline.isNullOrEmpty()) {
                Text(it.byline.joinToString(" | "), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }

        // The countdown panel and its Timer exist only for teasers that have a timer.
        if (it.timer != null) {
            val focusManager = LocalFocusManager.current
            // Seeded once: a later timer value does not reset a running countdown.
            val timer = remember { mutableStateOf(it.timer) }
            // Set by either button. It hides the panel and makes the next tick stop the task.
            val cancelled = remember { mutableStateOf(false) }
            // The effect is keyed on the sourceId string, so a different teaser starts a new Timer
            // but plain recomposition does not. onDispose cancels the Timer, so no ticks outlive
            // the composable.
            DisposableEffect("timer_${it.sourceId}") {
                val task = TeaserTimerTask(it, cancelled, timer)
                // Timer(true) runs on a daemon thread. The first tick comes after one second, then
                // one every second at a fixed rate.
                val ticker = Timer(true)
                ticker.scheduleAtFixedRate(task, 1000L, 1000L)
                onDispose { ticker.cancel() }
            }
            val dividerColor = MaterialTheme.colors.onSurface.copy(alpha = 0.75f)
            // CornerSize(50) means 50 percent of the size, which gives pill-shaped buttons.
            val buttonShape = MaterialTheme.shapes.small.copy(CornerSize(50))
            // The panel shows only while the count is above zero and not cancelled. Reaching zero
            // or pressing either button folds it away with a fade and a horizontal shrink.
            AnimatedVisibility(
                visible = !cancelled.value && timer.value > 0,
                enter = fadeIn() + expandHorizontally(),
                exit = fadeOut() + shrinkHorizontally(),
            ) {
                Column(
                    Modifier
                        .zIndex(0f)
                        .padding(start = 6.dp, end = 14.dp)
                        .drawBehind {
                            // vertical line along the right edge of the panel
                            val strokeWidth = 2.dp.toPx()
                            // x is inset by half the stroke so the whole line width stays inside
                            // the panel. The line runs from a quarter of the height to just past
                            // the bottom.
                            val x = size.width - strokeWidth / 2f
                            drawLine(dividerColor, Offset(x, size.height * 0.25f), Offset(x, size.height * 1.03f), strokeWidth)
                        }
                        .padding(end = 18.dp)
                        .width(width * 0.8f),
                ) {
                    Text(
                        buildAnnotatedString {
                            // The line break puts the count on a second line, which the two-line
                            // limit keeps.
                            append("N\u00e4chste Folge startet in \n")
                            withStyle(SpanStyle(color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)) {
                                // The count is read from state here, so each tick recomposes this
                                // text.
                                append("${timer.value} Sekunden")
                            }
                        },
                        fontSize = 14.sp,
                        maxLines = 2,
                    )
                    // Starts playback at once by sending the timer event. Setting cancelled also
                    // makes the next tick stop the task, so the event is not sent a second time.
                    Button(
                        onClick = {
                            // hidden first, then playback starts and focus leaves the vanishing button
                            cancelled.value = true
                            it.sendTimerEvent()
                            focusManager.moveFocus(FocusDirection.Down)
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp).focusBorder(shapes = buttonShape, clip = true),
                        shape = buttonShape,
                        contentPadding = PaddingValues(start = 2.dp, end = LocalSpacing.current.xs / 2),
                    ) {
                        // The icon draws only if IconResources has the matching field.
                        ShowIcon("elderio-icon-play")
                        Text("Abspielen")
                    }
                    // Cancelling only hides the panel and sends no timer event.
                    TextButton(
                        onClick = {
                            cancelled.value = true
                            focusManager.moveFocus(FocusDirection.Up)
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp).focusBorder(shapes = buttonShape, clip = false)
                            .border(2.dp, MaterialTheme.colors.onSurface, buttonShape),
                    ) {
                        Text("Abbrechen")
                    }
                }
            }
        }
    }
}
