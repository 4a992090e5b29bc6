package app.ui

import android.graphics.drawable.ColorDrawable
import android.util.Base64
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import de.briritra.elderio.lib.dpToPx
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import player.model.DisplayNodeMultiStreamEntry

private val LocalSystemConfigState = staticCompositionLocalOf { createState() }

/**
 * Must be assigned before applyImageData runs, or reading it throws
 * UninitializedPropertyAccessException. Same for dataUriPattern.
 */
private lateinit var svgPattern: Regex

private lateinit var dataUriPattern: Regex

private lateinit var cardBorder: mg.k_2

@Composable
fun MultiStreamEntry(
    it: DisplayNodeMultiStreamEntry,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 4.dp,
    minWidth: Dp = 80.dp,
    minHeight: Dp = 250.dp
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the raw string, so parsing repeats only when it changes. A blank or non-ISO-8601
    // start makes Instant.parse throw.
    val start = remember(
        it.start
    ) { Instant.parse(it.start) }
    // A blank end means the entry has no known end, so the progress bar is never drawn.
    val end = remember(it.end) {
        if (it.end.isNotBlank()) {
            Instant.parse(it.end)
        } else {
            null
        }
    }
    var now by remember { mutableStateOf(Clock.System.now()) }
    val isLive by remember { derivedStateOf(structuralEqualityPolicy()) { (now - start).L() } }
    val displayText by remember { derivedStateOf(structuralEqualityPolicy()) { formatElapsed(start, now) } }
    // Chosen once when first composed. Without an end, the fraction comes from getDefaultProgress
    // instead of the start/end span.
    val progress by remember {
        if (end == null) {
            derivedStateOf { getDefaultProgress() }
        } else {
            derivedStateOf(structuralEqualityPolicy()) { calculateProgressFraction(start, end, now) }
        }
    }

    // Refresh the current time twice a second
    LaunchedEffect(start) {
        // Runs until cancelled, which happens when the entry leaves composition or start changes
        // and the effect restarts.
        while (true) {
            delay(500)
            now = Clock.System.now()
        }
    }

    Row(
        modifier = modifier
            .padding(top = 8.dp)
            .background(
                if (it.isSelected) AppTheme.surfaceSelected else AppTheme.surface,
                RoundedCornerShape(cornerRadius)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true, radius = max(minWidth, minHeight)),
                onClickLabel = it.clickLabel,
                role = Role.a(),
                onClick = { handleItemClick(it) }
            )
            .focusIndicator(interactionSource, RoundedCornerShape(cornerRadius))
            .padding(16.dp)
            .fillMaxWidth()
            .height(minWidth),
        horizontalArrangement = Arrangement.d()
    ) {
        // With no image, the text column takes the full row width.
        if (it.image.isNotBlank()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current.applicationContext)
                    .applyImageData(it.image)
                    .transformations(listOf(RoundedCornersTransformation(dpToPx(4))))
                    .g(ColorDrawable(AppTheme.placeholder.toArgb()))
                    .c(true)
                    .build(),
                contentDescription = it.title,
                modifier = Modifier.padding(end = 16.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f, true)
                    .clip(RoundedCornerShape(cornerRadius))
            )
        }

        // weight with fill=true makes the text area take whatever width the square image leaves.
        Box(modifier = Modifier.fillMaxHeight().weight(1f, true)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row {
                    if (isLive) {
                        labeledText("LIVE", Modifier.padding(end = 4.dp), label = "Live")
                    }
                    labeledText(displayText, color = if (isLive) AppTheme.accent else AppTheme.textSecondary)
                }
                Text(
                    text = it.title,
                    color = AppTheme.textPrimary,
                    fontWeight = FontWeight.b(),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(top = 4.dp).semantics { },
                    softWrap = false,
                    maxLines = 2,
                    overflow = TextOverflow.b()
                )
            }
            // The bar needs an end to compute a fraction and is shown only while live.
            if (end != null && isLive) {
                Box(
                    modifier = Modifier.align(Alignment.c())
                        .fillMaxWidth(1f)
                        .height(4.dp)
                        .background(AppTheme.textPrimary.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
                ) {
                    // progress is a fraction of the track width, so 0.25 fills a quarter.
                    // fillMaxWidth expects a value between 0 and 1.
                    Box(
                        modifier = Modifier.fillMaxHeight()
                            .fillMaxWidth(progress)
                            .background(AppTheme.accent, RoundedCornerShape(2.dp))
                    )
                }
            }
        }
    }
}

// Data URIs are decoded inline; SVG content gets the SVG decoder.
fun ImageRequest.Builder.applyImageData(data: String): ImageRequest.Builder {
    // The whole string must match. Group 1 holds the MIME type and group 2 the Base64 payload,
    // which Base64.decode rejects with IllegalArgumentException if malformed.
    val dataUri = dataUriPattern.matchEntire(data)
    if (dataUri != null) {
        val mimeType = dataUri.groupValues[1]
        this.data(Base64.decode(dataUri.groupValues[2], Base64.DEFAULT))
        // Non-SVG bytes keep the default decoders.
        if (!mimeType.contains("svg")) {
            return this
        }
    } else {
        // Anything that is not a data URI is handed to the loader unchanged.
        this.data(data)
        if (!svgPattern.a(data)) {
            return this
        }
    }
    // Reached by SVG data URIs and by other strings matching svgPattern.
    decoderFactory(svgDecoderFactory())
    return this
}
