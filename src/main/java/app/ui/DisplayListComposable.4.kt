package app.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import player.model.DisplayNodeButton
import player.model.DisplayNodeByline

private val LocalMenuState = staticCompositionLocalOf { createState() }

@Composable
fun MediaRow(
    data: DisplayNodeButton,
    modifier: Modifier = Modifier,
) {
    val hasIcon = !data.icon.isNullOrBlank()
    val hasEndIcon = !data.endIcon.isNullOrBlank()
    // An icon alone with a blank label becomes an IconButton. Any end icon or label text falls
    // through to a full button.
    if (hasIcon && !hasEndIcon && data.typeName.isBlank()) {
        // Icon only: no label text to show
        val enabled = !data.disabled
        val elementModifier = modifier.focusBorder(clip = false)
        IconButton(
            onClick = { data.onClick() },
            modifier = elementModifier,
            enabled = enabled,
        ) {
            // The non-null assertion holds because hasIcon already rejected null and blank.
            ShowIcon(icon = data.icon!!, modifier = modifier, ariaLabel = data.ariaLabel)
        }
    } else {
        val content: @Composable RowScope.() -> Unit = {
            if (hasIcon || hasEndIcon) {
                val rowAlignment = Alignment.h()
                Row(
                    horizontalArrangement = Arrangement.f(),
                    verticalAlignment = rowAlignment,
                ) {
                    if (hasIcon) {
                        ShowIcon(
                            icon = data.icon!!,
                            modifier = modifier,
                            ariaLabel = data.ariaLabel,
                            size = LocalButtonDimensions.current.iconSize,
                        )
                    }
                    // A cast target shows two lines: the device name, then a dimmed cast icon and
                    // label.
                    if (data.buttonStyle == "chromecastTarget") {
                        Column(
                            verticalArrangement = Arrangement.g(),
                            horizontalAlignment = Alignment.j(),
                        ) {
                            Text(
                                text = data.typeName,
                                fontSize = LocalButtonDimensions.current.fontSize,
                                fontWeight = if (data.pill && !data.primary) FontWeight.b() else null,
                                overflow = TextOverflow.b(),
                                maxLines = 1,
                            )
                            Row(
                                modifier = Modifier.alpha(0.8f),
                                horizontalArrangement = Arrangement.f(),
                                verticalAlignment = Alignment.h(),
                            ) {
                                ShowIcon(
                                    icon = "elderio-icon-chromecast",
                                    size = 16.dp
                                )
                                Text(
                                    text = "Google Cast",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.e(),
                                    maxLines = 1,
                                )
                            }
                        }
                    } else {
                        Text(
                            text = data.typeName,
                            fontSize = LocalButtonDimensions.current.fontSize,
                        )
                    }
                    if (hasEndIcon) {
                        // Pushes the end icon to the far edge
                        Spacer(
                            modifier = Modifier.weight(1f)
                        )
                        ShowIcon(
                            icon = data.endIcon!!,
                            modifier = modifier,
                            ariaLabel = data.ariaLabel,
                            size = LocalButtonDimensions.current.iconSize,
                        )
                    }
                }
            } else {
                Text(
                    text = data.typeName
                )
            }
        }
        val shapes = MaterialTheme.shapes.c()
        // CornerSize(50) is a percentage, so primary buttons get fully rounded ends, while others
        // get square corners.
        val buttonShape = if (data.primary) shapes.copy(CornerSize(50)) else shapes.copy(CornerSize(0))
        // A non-primary button with an end icon fills the width so the weighted Spacer can push
        // the end icon to the far edge. Every other button just leaves 8dp after it.
        val modifierMenu =
            if (!data.primary && hasEndIcon)
                modifier.fillMaxWidth(1f)
            else
                modifier.padding(
                    end = 8.dp
                )
        // Only a primary pill becomes a filled Button. Every other combination renders as a
        // TextButton with the border or underline chosen below.
        if (data.pill && data.primary) {
            val enabled = !data.disabled
            Button(
                onClick = { data.onClick() },
                modifier = modifierMenu.focusBorder(shapes = buttonShape, clip = false),
                enabled = enabled,
                shape = buttonShape,
                contentPadding = PaddingValues(
                    start = if (hasIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    top = 0.dp,
                    end = if (hasEndIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    bottom = 0.dp
                ),
                content = content
            )
        } else {
            val buttonColors = ButtonDefaults.g(
                contentColor = MaterialTheme.colors.i(),
            )
            val lineColor = MaterialTheme.colors.j()
            val modifiers = modifierMenu
                .let {
                    // A primary non-pill gets a 2dp rounded outline in the enabled-dependent
                    // content colour. A non-pill non-primary gets no decoration, and a non-primary
                    // pill gets a bottom line.
                    if (data.primary) {
                        it.border(
                            2.dp,
                            buttonColors.a(!data.disabled).value,
                            MaterialTheme.shapes.c().copy(CornerSize(50))
                        )
                    } else if (!data.pill) {
                        it
                    } else {
                        // Line along the bottom edge
                        it.drawBehind {
                            // The line's centre sits half a stroke above the bottom so the whole
                            // stroke stays inside the bounds. For example, with a 4px stroke on a
                            // 48px-high button, y = 46 and the stroke covers 44 to 48.
                            val progressStrokeWidthPx = 4.dp.toPx()
                            val progressLineY = size.height - progressStrokeWidthPx / 2
                            drawLine(
                                color = lineColor,
                                start = Offset(0f, progressLineY),
                                end = Offset(size.width, progressLineY),
                                strokeWidth = progressStrokeWidthPx
                            )
                        }
                    }
                }
            val clickable = !data.disabled
            val buttonModifier = modifiers
                .t(1.dp)
                .focusBorder(shapes = buttonShape, clip = false)
            // Text-only pills drop horizontal padding but keep the default top and bottom, so the
            // underline drawn behind spans the full label width. Other text-only buttons use the
            // default padding.
            val buttonBorder = if (!hasIcon && !hasEndIcon) {
                if (data.pill) {
                    PaddingValues(
                        start = 0.dp,
                        top = ButtonDefaults.c().calculateTopPadding(),
                        end = 0.dp,
                        bottom = ButtonDefaults.c().calculateBottomPadding()
                    )
                } else
                    ButtonDefaults.f()
            } else {
                PaddingValues(
                    start = if (hasIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    top = 0.dp,
                    end = if (hasEndIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    bottom = 0.dp
                )
            }
            TextButton(
                onClick = { data.onClick() },
                modifier = buttonModifier,
                enabled = clickable,
                colors = buttonColors,
                contentPadding = buttonBorder,
                content = content
            )
        }
    }
}

@Composable
fun MediaItemLabel(
    data: DisplayNodeByline,
    modifier: Modifier = Modifier,
) {
    val text = data.toAnnotatedString()
    // The byline reuses the theme colour at 75% alpha so it reads as secondary to the title.
    val byLineStyle = MaterialTheme.colors.i().copy(alpha = 0.75f)
    Text(
        text = text,
        modifier = modifier
            .padding(
                horizontal = 3.dp,
                vertical = 3.dp,
            )
            .semantics { applyLabelSemantics(data, this) },
        color = byLineStyle,
    )
}
