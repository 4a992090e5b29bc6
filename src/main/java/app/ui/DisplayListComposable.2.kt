package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import de.briritra.elderio.lib.chunkedBy
import de.briritra.elderio.lib.dpToPx
import player.model.DisplayColumnGroup
import player.model.DisplayContainerNode
import player.model.DisplayNodeBase
import player.model.DisplayNodeButton
import player.model.DisplayNodeByline
import player.model.DisplayNodeCheckbox
import player.model.DisplayNodeChip
import player.model.DisplayNodeHContainer
import player.model.DisplayNodeHeading
import player.model.DisplayNodeJumpmark
import player.model.DisplayNodeMultiStreamEntry
import player.model.DisplayNodeParagraph
import player.model.DisplayNodeScrollingHContainer
import player.model.DisplayNodeSelect
import player.model.DisplayNodeSlider
import player.model.DisplayNodeTeaser
import player.model.DisplayNodeTextInput

/*
 * Composables that lay out a list of display nodes and render a single node.
 */

private val LocalMenuState = staticCompositionLocalOf { createMenuState() }

// A new group starts when the group type changes, and group type 2 always stands alone.
private fun startsNewGroup(prev: DisplayNodeBase, curr: DisplayNodeBase): Boolean =
    nodeGroup(prev) != nodeGroup(curr) || nodeGroup(curr) == 2

@Composable
fun displayNodeList(
    nodes: Array<DisplayNodeBase>
) {
    val modifier = Modifier.fillMaxWidth()
        .padding(horizontal = LocalSpacing.current.xs, vertical = LocalSpacing.current.xxs / 2)
    // A chunk ends wherever startsNewGroup is true for two neighbours, so same-group runs share
    // one chunk and group 2 nodes always sit alone.
    val chunks = nodes.toList().chunkedBy(::startsNewGroup)
    chunks.forEachIndexed { index, nodeBase ->
        when (nodeBase.size) {
            // A scrolling container gets no horizontal padding so it can span the full width; its
            // children add their own start and end padding instead.
            1 -> {
                val node = nodeBase.first()
                // Every single-node chunk after the first is drawn as a card; the first chunk
                // never is.
                val isCard = index > 0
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
                    // This is reset for each chunk, so a separator is never inserted between
                    // bylines from different chunks.
                    var previousItem: DisplayNodeBase? = null
                    nodeBase.forEach {
                        // Consecutive bylines are separated by a "|" byline.
                        if (it is DisplayNodeByline && previousItem is DisplayNodeByline)
                            composeNode(
                                DisplayNodeByline("|", null, null, null, false),
                                false,
                                modifier = Modifier.dpadVerticalScrolling()
                            )
                        // Nodes inside a shared Surface are never cards and get the default
                        // Modifier; the outer padding sits on the Surface.
                        composeNode(it, false)
                        previousItem = it
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun composeNode(
    it: DisplayNodeBase,
    isCard: Boolean,
    modifier: Modifier = Modifier
) {
    // Nodes flagged isHidden are scrolled into view, and on TV also focused, each time this node
    // value changes; all other nodes use the modifier unchanged.
    val focusingModifier = if (it.isHidden) {
        if (LocalMenuState.current.isTV) {
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(it) {
                focusRequester.requestFocus()
            }
        }
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val configuration = LocalConfiguration.current
        LaunchedEffect(it) {
            // The rectangle has zero width and one screen height from the top, so the request is
            // for the node's top screen's worth to become visible. The height comes from
            // screenHeightDp passed through dpToPx.
            bringIntoViewRequester.bringIntoView(
                Rect(
                    0F,
                    0f,
                    0F,
                    configuration.screenHeightDp.dpToPx()
                )
            )
        }
        modifier.bringIntoViewRequester(bringIntoViewRequester)
    } else {
        modifier
    }
    // If a node matches more than one branch, only the earlier branch is used.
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
            node = it,
            modifier = focusingModifier,
        )

        is DisplayNodeMultiStreamEntry -> MultiStreamEntry(
            node = it,
            modifier = focusingModifier,
        )

        is DisplayNodeSelect -> ShowSelectableDropdown(it, focusingModifier)
        is DisplayNodeSlider -> drawListItem(it, focusingModifier)
        is DisplayNodeHContainer -> Surface(
            focusingModifier.offset(y = -LocalSpacing.current.xxs / 2),
            alignment = Alignment.Center
        ) {
            it.children.forEach { child -> composeNode(child, false) }
        }

        is DisplayNodeScrollingHContainer -> Row(focusingModifier.horizontalScroll(rememberScrollState())) {
            val lastIndex = it.children.lastIndex
            it.children.forEachIndexed { index, child ->
                // The first child gets start padding, the last one end padding.
                val childModifier = when (index) {
                    0 -> Modifier.padding(start = LocalSpacing.current.xs)
                    // With a single child, index 0 matches the first branch, so that child gets
                    // start padding but no end padding.
                    lastIndex -> Modifier.padding(end = LocalSpacing.current.xs)
                    else -> Modifier
                }
                composeNode(child, false, childModifier)
            }
        }

        is DisplayColumnGroup -> Column(focusingModifier) {
            // Within a column, every child after the first is drawn as a card.
            it.children.forEachIndexed { index, child -> composeNode(child, index > 0) }
        }

        is DisplayContainerNode -> Column(focusingModifier) {
            it.children.forEachIndexed { index, child -> composeNode(child, index > 0) }
        }
    }
}
