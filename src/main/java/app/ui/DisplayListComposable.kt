package app.ui

import android.graphics.drawable.ColorDrawable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import de.briritra.elderio.lib.dpToPx

import player.model.DisplayNodeJumpmark

private val LocalMenuState = staticCompositionLocalOf { MenuState() }

// Matches image URLs pointing at SVG files, optionally followed by a query string
private val svgUrlRegex = Regex("\\.svg(\\?.*)?$", RegexOption.IGNORE_CASE)

// Matches base64 encoded data URIs; group 1 is the image subtype, group 2 the payload
private val dataImageRegex = Regex("^data:image/([a-z+-]+);(?:charset:[a-z0-9-]+;)?base64,(.+)$", RegexOption.IGNORE_CASE)

private val svgDecoderFactory by lazy { SvgImageDecoder.Factory() }

@Composable
fun MediaItemCard(it: DisplayNodeJumpmark, modifier: Modifier = Modifier, cornerRadius: Dp = 4.dp, height: Dp = 60.dp, rippleRadius: Dp = 250.dp) {
    // The same interaction source feeds both `clickable` and `focusBorder`, so the border tracks
    // the focus events that this click target produces.
    val indicator = remember {
        MutableInteractionSource()
    }

    val base = modifier.zIndex(1f)
    // A null `selected` counts as not selected, so only an explicit true gets the highlight.
    val highlighted = if (it.selected == true) {
        base.background(MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.2f))
    } else {
        base
    }
    // The ripple radius is the larger of the row height and `rippleRadius`. With the defaults
    // (60dp and 250dp) that gives 250dp, and `bounded` clips it to the card.
    val ripple = rememberRipple(
        bounded = true,
        radius = maxOf(height.value, rippleRadius.value).dp,
    )
    // The order matters here. The highlight background is applied before the 3dp/2dp padding, so
    // it also fills that margin, while the click target, ripple and focus border sit inside it.
    val clickable = highlighted
        .padding(
            horizontal = 3.dp,
            vertical = 2.dp,
        )
        .clickable(
            interactionSource = indicator,
            indication = ripple,
            role = Role.Button,
            onClick = {
                it.onClick()
            },
        )
        .focusBorder(indicator, RoundedCornerShape(cornerRadius))
    // The border comes after the padding, so it outlines the clickable area rather than the full
    // highlighted area.
    val bordered = if (it.focused == true) {
        clickable.border(
            2.dp,
            MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.4f),
            RoundedCornerShape(cornerRadius)
        )
    } else {
        clickable
    }

    Row(
        modifier = bordered
            .padding(4.dp)
            .fillMaxWidth()
            .height(height),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .width(58.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or blank URL skips the image entirely, so no request is built.
            if (!it.iconUrl.isNullOrBlank()) {
                val context = LocalContext.current.applicationContext

                AsyncImage(
                    model = applyImageData(ImageRequest.Builder(context), it.iconUrl).build(),
                    contentDescription = it.iconDescription,
                    modifier = Modifier
                        .size(40.dp),
                )
            }
            if (!it.iconLabel.isNullOrBlank()) {
                Text(
                    it.iconLabel,
                )
            }
        }

        if (!it.imageUrl.isNullOrBlank()) {
            val context = LocalContext.current.applicationContext

            // The image takes the full inner row height and gets its width from 16:9, because
            // height constraints are matched first. With the 60dp default and the row's 4dp
            // padding, it is about 52dp high and 92dp wide.
            AsyncImage(
                model = applyImageData(ImageRequest.Builder(context), it.imageUrl).transformations(
                    listOf(
                        RoundedCornersTransformation(
                            4.dpToPx()
                        )
                    )
                ).placeholder(
                    ColorDrawable(
                        MaterialTheme.colorScheme.surfaceVariant.toArgb()
                    )
                ).crossfade(
                    true
                ).build(),
                contentDescription = it.imageDescription,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1.7777778f, true)
                    .padding(
                        start = 4.dp,
                        top = 4.dp,
                        bottom = 4.dp,
                    ),
            )
        }

        // The weight takes the leftover width, which pushes the trailing icon to the end.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(
                    start = 4.dp,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            if (it.title.isNotBlank()) {
                Text(
                    modifier = Modifier
                        .semantics {
                            // Marks the title as a heading, so accessibility services can navigate
                            // between cards by heading.
                            heading()
                        },
                    text = it.title,
                    color = MaterialTheme.colorScheme.inverseSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (it.subtitle.isNullOrBlank()) 2 else 1
                )
            }
            if (!it.subtitle.isNullOrBlank()) {
                Text(
                    text = it.subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (it.title.isBlank()) 2 else 1
                )
            }
        }

        if (!it.trailingIconUrl.isNullOrBlank()) {
            val context = LocalContext.current.applicationContext

            // The 4dp padding sits inside the 40dp size, so the icon is drawn at 32dp.
            AsyncImage(
                model = applyImageData(ImageRequest.Builder(context), it.trailingIconUrl).build(),
                contentDescription = it.trailingIconDescription,
                modifier = Modifier
                    .size(40.dp)
                    .padding(4.dp),
            )
        }
    }
}
