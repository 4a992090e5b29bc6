/*
 * Renders display nodes with Jetpack Compose: a multi-stream entry card, a slider row, and a whole
 * display list with its header. MultiStreamEntry keeps a clock state that a coroutine refreshes
 * every half second. Liveness, elapsed text and progress are derived from that clock, and the card
 * image goes through applyImageData, which picks raw bytes or the string and adds the SVG decoder
 * when needed. drawListItem forwards slider moves to its node through emitValueChange.
 * drawDisplayList reads LocalMenuStyle to switch the header between the raw menu and other
 * placements, then hands the children to displayNodeList.
 */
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
import androidx.compose.material.ripple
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.contentDescription
import player.model.DisplayList
import player.model.DisplayNodeSlider


// The patterns of DisplayListComposable.kt
private val svgPattern: Regex = svgUrlRegex

/**
 * Used with matchEntire, so the whole string must match; group 1 is read as the MIME type and
 * group 2 as the Base64 payload.
 */
private val dataUriPattern: Regex = dataImageRegex

private lateinit var cardBorder: Lazy<Any>

@Composable
fun MultiStreamEntry(
    it: DisplayNodeMultiStreamEntry,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 4.dp,
    minWidth: Dp = 80.dp,
    minHeight: Dp = 250.dp
) {
    // One source is shared by clickable and focusIndicator, so the focus outline reacts to the
    // same press and focus events as the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the raw string, so parsing runs again only when startTime changes. Instant.parse
    // throws on text it cannot parse, so startTime must always be a valid instant.
    val start = remember(
        it.startTime
    ) { Instant.parse(it.startTime) }
    // A blank endTime becomes null, which both selects getDefaultProgress below and hides the
    // progress bar.
    val end = remember(it.endTime) {
        if (it.endTime.isNotBlank()) {
            Instant.parse(it.endTime)
        } else {
            null
        }
    }
    // Each write from the ticking effect invalidates the derived states below; their structural
    // equality policy notifies readers only when the result actually changes.
    var now by remember { mutableStateOf(Clock.System.now()) }
    // True once now is strictly after start: with start at 12:00:00, a now of 11:59:59.5 gives
    // -0.5s and is not live, while 12:00:00.5 gives +0.5s and is. A now exactly equal to start
    // gives zero, which is not positive.
    val isLive by remember(start) { derivedStateOf(structuralEqualityPolicy()) { (now - start).isPositive() } }
    val displayText by remember(start) { derivedStateOf(structuralEqualityPolicy()) { formatElapsed(start, now) } }
    // Chosen again whenever start or end changes. Without an end, the fraction comes from getDefaultProgress
    // instead of the start/end span.
    val progress by remember(start, end) {
        if (end == null) {
            derivedStateOf { getDefaultProgress() }
        } else {
            derivedStateOf(structuralEqualityPolicy()) { calculateProgressFraction(start, end, now) }
        }
    }

    // Refresh the current time twice a second
    LaunchedEffect(start) {
        while (true) {
            delay(500)
            now = Clock.System.now()
        }
    }

    // Modifier order matters: the top padding sits outside the background, leaving a gap between
    // cards, and the 16.dp padding comes after clickable, so the whole card including its inner
    // margin is the touch target. With the defaults the ripple radius is max(80.dp, 250.dp) =
    // 250.dp.
    Row(
        modifier = modifier
            .padding(top = 8.dp)
            .background(
                if (it.isSelected) AppTheme.surfaceSelected else AppTheme.surface,
                RoundedCornerShape(cornerRadius)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, radius = max(minWidth, minHeight)),
                onClickLabel = it.ariaLabel,
                role = Role.Button,
                onClick = { handleItemClick(it) }
            )
            .focusIndicator(interactionSource, RoundedCornerShape(cornerRadius))
            .padding(16.dp)
            .fillMaxWidth()
            .height(minWidth),
        horizontalArrangement = Arrangement.Start
    ) {
        if (it.image.isNotBlank()) {
            // fillMaxHeight with aspectRatio(1f, true) sizes the image from the row height first,
            // giving a square thumbnail; the application context keeps the request from holding on
            // to an activity.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current.applicationContext)
                    .applyImageData(it.image)
                    .transformations(listOf(RoundedCornersTransformation(4.dpToPx())))
                    .placeholder(ColorDrawable(AppTheme.placeholder.toArgb()))
                    .crossfade(true)
                    .build(),
                contentDescription = it.typeName,
                modifier = Modifier.padding(end = 16.dp)
                    .fillMaxHeight()
                    .aspectRatio(1f, true)
                    .clip(RoundedCornerShape(cornerRadius))
            )
        }

        // Weight 1 gives this box all the width left after the optional image.
        Box(modifier = Modifier.fillMaxHeight().weight(1f, true)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row {
                    if (isLive) {
                        labeledText("LIVE", Modifier.padding(end = 4.dp), label = "Live")
                    }
                    labeledText(displayText, color = if (isLive) AppTheme.accent else AppTheme.textSecondary)
                }
                Text(
                    text = it.typeName,
                    color = AppTheme.textPrimary,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(top = 4.dp).semantics { },
                    softWrap = false,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The bar appears only when there is a real end time and the stream has started. With
            // a progress of 0.25, the inner box fills a quarter of the track.
            if (end != null && isLive) {
                Box(
                    modifier = Modifier.align(Alignment.BottomStart)
                        .fillMaxWidth(1f)
                        .height(4.dp)
                        .background(AppTheme.textPrimary.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
                ) {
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
    // When the string is a data URI, its payload is decoded to bytes here. Base64.decode throws
    // IllegalArgumentException on a malformed payload.
    val dataUri = dataUriPattern.matchEntire(data)
    if (dataUri != null) {
        val mimeType = dataUri.groupValues[1]
        this.data(Base64.decode(dataUri.groupValues[2], Base64.DEFAULT))
        // A data URI whose MIME group contains "svg", such as image/svg+xml, falls through to the
        // SVG decoder; any other type returns with Coil's default decoders.
        if (!mimeType.contains("svg")) {
            return this
        }
    } else {
        this.data(data)
        // Unlike the data URI case, containsMatchIn only needs the SVG pattern somewhere in the
        // string, not a full match.
        if (!svgPattern.containsMatchIn(data)) {
            return this
        }
    }
    // Reached only for SVG content, from either branch.
    decoderFactory(svgDecoderFactory)
    return this
}


@Composable
fun drawListItem(data: DisplayNodeSlider, modifier: Modifier = Modifier) {
    // the position starts again from the data's value whenever the data changes
    var sliderPosition by remember(data) { mutableFloatStateOf(data.initial.toFloat()) }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!data.icon.isNullOrBlank()) {
            ShowIcon(data.icon, Modifier.iconModifier())
        }

        // The slider shows the local position, so the thumb moves at once without waiting for the
        // node to echo the value back.
        Slider(sliderPosition,
            onValueChange = {
                sliderPosition = it
                data.emitValueChange(it.toDouble(), true)
            },
            onValueChangeFinished = { data.emitValueChange(sliderPosition.toDouble(), false) },
            modifier = Modifier.weight(1f).fillMaxWidth().semantics {
                val prompt = data.ariaLabel
                // With ariaLabel "Volume" and typeName " Level ", the description becomes "Volume:
                // Level"; a null or blank label leaves just "Level".
                val pp = if( !prompt.isNullOrBlank()) "${data.ariaLabel}: " else ""
                contentDescription = "$pp${data.typeName.trim()}"
            },
            valueRange = (data.min.toFloat()..data.max.toFloat()),
            enabled = (data.disabled != true)
        )

        if (!data.endIcon.isNullOrBlank())
            ShowIcon(data.endIcon, Modifier.iconModifier())
    }
}

@Composable
fun drawDisplayList(displayList: DisplayList, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = LocalMenuStyle.current.shape
    ) {
        // This state is shared by the scrollbar and the children column below, so the scrollbar
        // tracks only the children's scroll, not the header's.
        val scrollState = rememberScrollState()
        Column( modifier = Modifier
            .padding(bottom = LocalMenuStyle.current.verticalPadding)
            .verticalScrollbar(scrollState)
        ) {
            // outside the raw menu the header area reacts to clicks
            val other = if (!LocalMenuStyle.current.inRawMenu) Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { displayList.close() } else Modifier
            Column(
                modifier = other
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
            ) {
                // The small rounded bar is drawn only outside the raw menu.
                if(!LocalMenuStyle.current.inRawMenu) {
                    Box(
                        Modifier
                            .padding(8.dp)
                            .width(36.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .alpha(0.1f)
                            .background(MaterialTheme.colors.onSurface)
                            .align(Alignment.CenterHorizontally)
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(top = LocalMenuStyle.current.verticalPadding / 5,
                            bottom = LocalMenuStyle.current.verticalPadding)
                        .height(if (!LocalMenuStyle.current.inRawMenu && displayList.title.isBlank()) LocalMenuStyle.current.largeSpacing / 2 else  LocalMenuStyle.current.largeSpacing)
                        .fillMaxWidth()
                ) {
                    if (displayList.showBack) {
                        IconButton(onClick = {displayList.back()}, modifier = Modifier.buttonModifier()) {
                            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
                        }
                    }

                    // In the raw menu the dropdown is shown even with a blank title; elsewhere it
                    // needs a title.
                    if (LocalMenuStyle.current.inRawMenu || (displayList.title.isNotBlank())) {
                        ShowSelectableDropdown(
                            displayList.title,
                            Modifier
                                .align(if (LocalMenuStyle.current.inRawMenu) Alignment.CenterStart else Alignment.Center)
                                .padding(
                                    start = if (displayList.showBack) LocalMenuStyle.current.largeSpacing else LocalMenuStyle.current.smallSpacing,
                                    top = 0.dp,
                                    end = if (LocalMenuStyle.current.inRawMenu) LocalMenuStyle.current.largeSpacing else LocalMenuStyle.current.smallSpacing,
                                    bottom = 0.dp
                                )
                        )
                    }

                    // The raw menu gets an explicit close button at the end; elsewhere a titled
                    // header gets a faint divider along its bottom instead.
                    if(LocalMenuStyle.current.inRawMenu) {
                        IconButton(onClick = {displayList.close()}, modifier = Modifier.align(Alignment.CenterEnd).buttonModifier()) {
                            Icon(Icons.Outlined.Close, contentDescription = null)
                        }
                    } else if(displayList.title.isNotBlank() ){
                        Box(
                            modifier = Modifier
                                .padding(horizontal = LocalMenuStyle.current.smallSpacing)
                                .fillMaxWidth()
                                .height(1.dp)
                                .alpha(0.1f)
                                .background(MaterialTheme.colors.onSurface)
                                .align(Alignment.BottomCenter)
                        )
                    }
                }
            }

            // The children scroll independently of the header, using the state that drives the
            // scrollbar.
            Column(modifier = Modifier.verticalScroll(scrollState).fillMaxWidth()) {
                displayNodeList(displayList.children)
            }
        }
    }
}
