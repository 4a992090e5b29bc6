/*
 * Renders a list of display nodes as Compose UI, choosing a composable for each node type.
 * displayNodeList splits the nodes into groups with startsNewGroup, draws a lone node directly and
 * wraps a multi-node group in one Surface. composeNode dispatches on the node's type and recurses
 * into container children, so nested containers render through the same path. Nodes flagged
 * isHidden are scrolled into view, and on TV they also take focus. MediaItemCard, MediaRow and
 * MediaItemLabel draw the jumpmark, button and byline node kinds, and each forwards clicks to the
 * node's click().
 */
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
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.material3.Text as Material3Text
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
import coil.decode.SvgDecoder as SvgImageDecoder
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import de.briritra.elderio.lib.dpToPx
import player.model.DisplayNodeJumpmark
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalConfiguration
import de.briritra.elderio.lib.chunkedBy
import player.model.DisplayColumnGroup
import player.model.DisplayContainerNode
import player.model.DisplayNodeBase
import player.model.DisplayNodeButton
import player.model.DisplayNodeByline
import player.model.DisplayNodeCheckbox
import player.model.DisplayNodeChip
import player.model.DisplayNodeHContainer
import player.model.DisplayNodeHeading
import player.model.DisplayNodeMultiStreamEntry
import player.model.DisplayNodeParagraph
import player.model.DisplayNodeScrollingHContainer
import player.model.DisplayNodeSelect
import player.model.DisplayNodeSlider
import player.model.DisplayNodeTeaser
import player.model.DisplayNodeTextInput
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.sp

/**
 * Read by composeNode for its isTV flag; a screen that provides no value gets a fresh
 * SystemConfig().
 */
val LocalMenuState = staticCompositionLocalOf { SystemConfig() }

// Matches image URLs pointing at SVG files, optionally followed by a query string
internal val svgUrlRegex = Regex("\\.svg(\\?.*)?$", RegexOption.IGNORE_CASE)

// Matches base64 encoded data URIs; group 1 is the image subtype, group 2 the payload
internal val dataImageRegex = Regex("^data:image/([a-z+-]+);(?:charset=[a-z0-9-]+;)?base64,(.+)$", RegexOption.IGNORE_CASE)

/**
 * Built once, on first access, and then shared by every use.
 */
internal val svgDecoderFactory by lazy { SvgImageDecoder.Factory() }

/**
 * Draws a clickable card: a fixed-width gutter with an icon and a time, an optional image, a title
 * and subtitle column that takes the remaining width, and an optional trailing icon. The modifier
 * chain runs in order: optional selection tint, padding, click handling, focus border, then an
 * optional outline when the node is hidden, so the tint and outline enclose the click area.
 */
@Composable
fun MediaItemCard(it: DisplayNodeJumpmark, modifier: Modifier = Modifier, cornerRadius: Dp = 4.dp, height: Dp = 60.dp, rippleRadius: Dp = 250.dp) {
    // The same source goes to clickable and to focusBorder, so both react to one set of press and
    // focus interactions.
    val indicator = remember {
        MutableInteractionSource()
    }

    val base = modifier.zIndex(1f)
    // isSelected is compared with true, so null counts as not selected.
    val highlighted = if (it.isSelected == true) {
        base.background(Material3Theme.colorScheme.inverseSurface.copy(alpha = 0.2f))
    } else {
        base
    }
    // The radius is the larger of the card height and rippleRadius; with the defaults, max(60,
    // 250) gives 250.dp.
    val ripple = ripple(
        bounded = true,
        radius = maxOf(height.value, rippleRadius.value).dp,
    )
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
                it.click()
            },
        )
        .focusBorder(indicator, RoundedCornerShape(cornerRadius))
    val bordered = if (it.isHidden) {
        clickable.border(
            2.dp,
            Material3Theme.colorScheme.inverseSurface.copy(alpha = 0.4f),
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
        // This column is always composed at 58.dp, even when it is empty, so the text of cards
        // stacked in a list starts at the same x position.
        Column(
            modifier = Modifier
                .width(58.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!it.gutterIconUrl.isNullOrBlank()) {
                // The request uses the application context rather than the composition's context.
                val context = LocalContext.current.applicationContext

                AsyncImage(
                    model = ImageRequest.Builder(context).applyImageData(it.gutterIconUrl!!).build(),
                    contentDescription = it.gutterIconA11yDescription,
                    modifier = Modifier
                        .size(40.dp),
                )
            }
            if (!it.highlightTime.isNullOrBlank()) {
                Material3Text(
                    it.highlightTime!!,
                )
            }
        }

        if (!it.image.isNullOrBlank()) {
            val context = LocalContext.current.applicationContext

            AsyncImage(
                model = ImageRequest.Builder(context).applyImageData(it.image!!).transformations(
                    listOf(
                        RoundedCornersTransformation(
                            4.dpToPx()
                        )
                    )
                ).placeholder(
                    ColorDrawable(
                        Material3Theme.colorScheme.surfaceVariant.toArgb()
                    )
                ).crossfade(
                    true
                ).build(),
                contentDescription = it.typeName,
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

        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(
                    start = 4.dp,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title gets two lines when there is no subtitle, and the subtitle gets two lines
            // when there is no title, so a lone text line may wrap once.
            if (it.typeName.isNotBlank()) {
                Material3Text(
                    modifier = Modifier
                        .semantics {
                            heading()
                        },
                    text = it.typeName,
                    color = Material3Theme.colorScheme.inverseSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (it.subtitle.isNullOrBlank()) 2 else 1
                )
            }
            if (!it.subtitle.isNullOrBlank()) {
                Material3Text(
                    text = it.subtitle!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (it.typeName.isBlank()) 2 else 1
                )
            }
        }

        if (!it.highlightIconUrl.isNullOrBlank()) {
            val context = LocalContext.current.applicationContext

            AsyncImage(
                model = ImageRequest.Builder(context).applyImageData(it.highlightIconUrl!!).build(),
                contentDescription = it.highlightIconA11yDescription,
                modifier = Modifier
                    .size(40.dp)
                    .padding(4.dp),
            )
        }
    }
}

/*
 * Composables that lay out a list of display nodes and render a single node.
 */


// A new group starts when the group type changes, and group type 2 always stands alone.
private fun startsNewGroup(prev: DisplayNodeBase, curr: DisplayNodeBase): Boolean =
    nodeGroup(prev) != nodeGroup(curr) || nodeGroup(curr) == 2

/**
 * Chunks are built lazily from the array, with startsNewGroup as the split test. A chunk of one
 * node is drawn with a modifier chosen by its type. A larger chunk is drawn inside one Surface
 * that carries the list padding, so its members get no padding of their own.
 */
@Composable
fun displayNodeList(
    nodes: Array<DisplayNodeBase>
) {
    val modifier = Modifier.fillMaxWidth()
        .padding(horizontal = LocalSpacing.current.xs, vertical = LocalSpacing.current.xxs / 2)
    // The chunks are a Sequence and are evaluated once by the loop below.
    val chunks = nodes.asSequence().chunkedBy(::startsNewGroup)
    chunks.forEachIndexed { index, nodeBase ->
        when (nodeBase.size) {
            1 -> {
                val node = nodeBase.first()
                // The first chunk is never a card; every later single-node chunk is passed isCard
                // = true.
                val isCard = index > 0
                // A scrolling row gets no horizontal padding, so it scrolls edge to edge and its
                // own children supply the end insets. A button gets padding without fillMaxWidth,
                // so it keeps its own width. Every other node type uses the shared list modifier.
                val nodeModifier =
                    when (node) {
                        is DisplayNodeScrollingHContainer -> Modifier.fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = LocalSpacing.current.xxs / 2)

                        is DisplayNodeButton -> Modifier.padding(
                            horizontal = LocalSpacing.current.xs,
                            vertical = LocalSpacing.current.xxs / 2
                        )

                        else -> modifier
                    }
                composeNode(node, isCard, nodeModifier)
            }

            else -> {
                Surface(
                    modifier = modifier
                ) {
                    var previousItem: DisplayNodeBase? = null
                    nodeBase.forEach {
                        // Consecutive bylines are separated by a "|" byline.
                        if (it is DisplayNodeByline && previousItem is DisplayNodeByline)
                            // For a chunk of bylines A and B, this draws A, then a synthetic "|"
                            // byline, then B. The separator gets a bare Modifier, so it adds no
                            // list padding.
                            composeNode(
                                DisplayNodeByline("|", null, null, null, false),
                                false,
                                modifier = Modifier
                            )
                        composeNode(it, false)
                        previousItem = it
                    }
                }
            }
        }
    }
}

/**
 * Wraps the given modifier with scroll and focus requests when the node is hidden, then picks a
 * composable by node type. Kotlin runs only the first matching branch of this when, and a node
 * that matches no branch draws nothing. Container nodes call composeNode again for each child,
 * passing their own isCard rule down.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun composeNode(
    it: DisplayNodeBase,
    isCard: Boolean,
    modifier: Modifier = Modifier
) {
    val focusingModifier = if (it.isHidden) {
        // The requester is attached below, so that requestFocus finds its target.
        val focusRequester = remember { FocusRequester() }
        // Focus is requested only on TV. Elsewhere, the hidden node is only scrolled into view.
        if (LocalMenuState.current.isTV) {
            // Keyed on the node, so the request runs once each time a different node object
            // arrives, not on every recomposition.
            LaunchedEffect(it) {
                focusRequester.requestFocus()
            }
        }
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val configuration = LocalConfiguration.current
        // The rectangle has zero width and spans one screen height from the node's top, so
        // scrolling parents try to show a full screen height starting at the node.
        LaunchedEffect(it) {
            bringIntoViewRequester.bringIntoView(
                Rect(
                    0F,
                    0f,
                    0F,
                    configuration.screenHeightDp.dpToPx()
                )
            )
        }
        modifier.bringIntoViewRequester(bringIntoViewRequester).focusRequester(focusRequester)
    } else {
        modifier
    }
    // If one listed type is a subtype of another, only the earlier branch can ever run for it.
    when (it) {
        is DisplayNodeByline -> MediaItemLabel(it, focusingModifier)
        is DisplayNodeChip -> chip(it, focusingModifier)
        is DisplayNodeParagraph -> ShowDataLabel(it, focusingModifier)
        is DisplayNodeHeading -> selectableItem(it, focusingModifier, isCard)
        is DisplayNodeButton -> MediaRow(it, focusingModifier)
        is DisplayNodeCheckbox -> checkbox(it, focusingModifier)
        is DisplayNodeTextInput -> textInput(it, focusingModifier)
        is DisplayNodeTeaser -> showNextEpisode(it, focusingModifier)
        is DisplayNodeJumpmark -> MediaItemCard(
            it,
            modifier = focusingModifier,
        )

        is DisplayNodeMultiStreamEntry -> MultiStreamEntry(
            it,
            modifier = focusingModifier,
        )

        is DisplayNodeSelect -> ShowSelectableDropdown(it, focusingModifier)
        is DisplayNodeSlider -> drawListItem(it, focusingModifier)
        is DisplayNodeHContainer -> Surface(
            focusingModifier.offset(y = -LocalSpacing.current.xxs / 2),
            alignment = Alignment.Center
        ) {
            // Children of a plain horizontal container are never cards and get only a default
            // modifier.
            it.children.forEach { child -> composeNode(child, false) }
        }

        is DisplayNodeScrollingHContainer -> Row(focusingModifier.horizontalScroll(rememberScrollState())) {
            val lastIndex = it.children.lastIndex
            it.children.forEachIndexed { index, child ->
                // The first child gets start padding, the last one end padding.
                val childModifier = when (index) {
                    0 -> Modifier.padding(start = LocalSpacing.current.xs)
                    lastIndex -> Modifier.padding(end = LocalSpacing.current.xs)
                    else -> Modifier
                }
                composeNode(child, false, childModifier)
            }
        }

        is DisplayColumnGroup -> Column(focusingModifier) {
            // Inside a column, the first child is not a card and each later child is.
            it.children.forEachIndexed { index, child -> composeNode(child, index > 0) }
        }

        is DisplayContainerNode -> Column(focusingModifier) {
            it.children.forEachIndexed { index, child -> composeNode(child, index > 0) }
        }
    }
}


/**
 * Draws a button node in one of three forms. It is an IconButton when there is only a start icon
 * and no label. It is a filled rounded Button when the node is both pill and primary. Otherwise it
 * is a TextButton, which is outlined when primary and underlined when pill. The two labelled forms
 * share one content lambda, so the label and icon layout is defined once.
 */
@Composable
fun MediaRow(
    data: DisplayNodeButton,
    modifier: Modifier = Modifier,
) {
    val hasIcon = !data.icon.isNullOrBlank()
    val hasEndIcon = !data.endIcon.isNullOrBlank()
    // A node with an icon and an end icon, or with an icon and a label, skips this branch and uses
    // the content lambda.
    if (hasIcon && !hasEndIcon && data.typeName.isBlank()) {
        // Icon only: no label text to show
        val enabled = !data.disabled
        val elementModifier = modifier.focusBorder(clip = false)
        IconButton(
            onClick = { data.click() },
            modifier = elementModifier,
            enabled = enabled,
        ) {
            ShowIcon(icon = data.icon!!, modifier = Modifier, ariaLabel = data.ariaLabel)
        }
    } else {
        // Built once and handed to whichever of Button or TextButton is chosen below.
        val content: @Composable RowScope.() -> Unit = {
            if (hasIcon || hasEndIcon) {
                val rowAlignment = Alignment.CenterVertically
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = rowAlignment,
                ) {
                    if (hasIcon) {
                        ShowIcon(
                            icon = data.icon!!,
                            modifier = Modifier,
                            ariaLabel = data.ariaLabel,
                            size = LocalButtonDimensions.current.iconSize,
                        )
                    }
                    // This style gets a two-line label: the node's text on top, and below it a
                    // fixed icon and caption at 80% opacity.
                    if (data.buttonStyle == "chromecastTarget") {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = data.typeName,
                                fontSize = LocalButtonDimensions.current.fontSize,
                                fontWeight = if (data.pill && !data.primary) FontWeight.SemiBold else null,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Row(
                                modifier = Modifier.alpha(0.8f),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                ShowIcon(
                                    icon = "elderio-icon-chromecast",
                                    size = 16.dp
                                )
                                Text(
                                    text = "Google Cast",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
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
                            modifier = Modifier,
                            ariaLabel = data.ariaLabel,
                            size = LocalButtonDimensions.current.iconSize,
                        )
                    }
                }
            } else {
                // With no icons, the label is drawn with default text settings.
                Text(
                    text = data.typeName
                )
            }
        }
        val shapes = MaterialTheme.shapes.small
        // CornerSize(50) is a percentage, so primary buttons get fully rounded ends. All other
        // buttons get square corners.
        val buttonShape = if (data.primary) shapes.copy(CornerSize(50)) else shapes.copy(CornerSize(0))
        // A non-primary button with an end icon stretches to full width, so the Spacer can push
        // the end icon to the far edge. Every other button keeps its own width and gets 8.dp end
        // padding.
        val modifierMenu =
            if (!data.primary && hasEndIcon)
                modifier.fillMaxWidth(1f)
            else
                modifier.padding(
                    end = 8.dp
                )
        if (data.pill && data.primary) {
            val enabled = !data.disabled
            Button(
                onClick = { data.click() },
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
            // TextButton content uses the onSurface color. Below, the outline of a primary button
            // reads the same colors, so its outline matches the label and follows the enabled
            // state.
            val buttonColors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colors.onSurface,
            )
            val lineColor = MaterialTheme.colors.primary
            val modifiers = modifierMenu
                .let {
                    // Primary buttons get a rounded 2.dp outline. Non-pill buttons get no
                    // decoration. Non-primary pill buttons get an underline.
                    if (data.primary) {
                        it.border(
                            2.dp,
                            buttonColors.contentColor(!data.disabled).value,
                            MaterialTheme.shapes.small.copy(CornerSize(50))
                        )
                    } else if (!data.pill) {
                        it
                    } else {
                        // Line along the bottom edge
                        it.drawBehind {
                            // The stroke is centred on progressLineY, so it sits fully inside the
                            // bottom edge. For example, at height 48 px with a 4.dp stroke of 8
                            // px, y is 44 and the stroke covers 40 to 48.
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
                .padding(1.dp)
                .focusBorder(shapes = buttonShape, clip = false)
            // Text-only pills keep the default vertical padding but drop the horizontal padding,
            // and other text-only buttons use the standard text padding. With icons, a side that
            // has an icon gets 2.dp and a side without one gets half the icon size; an iconSize of
            // 24.dp with only a start icon gives a start of 2.dp and an end of 12.dp.
            val buttonBorder = if (!hasIcon && !hasEndIcon) {
                if (data.pill) {
                    PaddingValues(
                        start = 0.dp,
                        top = ButtonDefaults.ContentPadding.calculateTopPadding(),
                        end = 0.dp,
                        bottom = ButtonDefaults.ContentPadding.calculateBottomPadding()
                    )
                } else
                    ButtonDefaults.TextButtonContentPadding
            } else {
                PaddingValues(
                    start = if (hasIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    top = 0.dp,
                    end = if (hasEndIcon) 2.dp else LocalButtonDimensions.current.iconSize / 2,
                    bottom = 0.dp
                )
            }
            TextButton(
                onClick = { data.click() },
                modifier = buttonModifier,
                enabled = clickable,
                colors = buttonColors,
                contentPadding = buttonBorder,
                content = content
            )
        }
    }
}

/**
 * Draws a byline as annotated text in onSurface at 75% alpha, with 3.dp padding on every side. Its
 * accessibility semantics come from applyLabelSemantics, and displayNodeList also uses this
 * composable to draw the "|" separators between bylines.
 */
@Composable
fun MediaItemLabel(
    data: DisplayNodeByline,
    modifier: Modifier = Modifier,
) {
    val text = data.toAnnotatedString()
    val byLineStyle = MaterialTheme.colors.onSurface.copy(alpha = 0.75f)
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
