package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import player.model.DisplayList
import player.model.DisplayNodeSlider

private val LocalSystemConfig = staticCompositionLocalOf { createState() }

@Composable
fun drawListItem(data: DisplayNodeSlider, modifier: Modifier = Modifier) {
    // the position starts again from the data's value whenever the data changes
    var sliderPosition by remember(data) { mutableFloatStateOf(data.v().toFloat()) }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each side icon is drawn only when its value is non-blank.
        if (!data.u().isNullOrBlank()) {
            ShowIcon(data.u(), Modifier.iconModifier())
        }

        // While dragging, every move reaches the data with true. On release, the last position is
        // sent again with false.
        Slider(sliderPosition,
            onValueChange = {
                sliderPosition = it
                data.y(it, true)
            },
            onValueChangeFinished = { data.y(sliderPosition, false) },
            modifier = Modifier.weight(1f).fillMaxWidth().semantics {
                val prompt = data.p()
                val pp = if( !prompt.isNullOrBlank()) "${data.p()}: " else ""
                // For example, prompt "Volume" and text " 50% " give "Volume: 50%". With a blank
                // prompt only the trimmed text remains.
                contentDescription = "$pp${data.e().trim()}"
            },
            valueRange = (data.x().toFloat()..data.w().toFloat()),
            enabled = (data.s() != true)
        )

        if (!data.t().isNullOrBlank())
            ShowIcon(data.t(), Modifier.iconModifier())
    }
}

@Composable
fun drawDisplayList(displayList: DisplayList, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = LocalMenuStyle.current.shape
    ) {
        // The same scroll state drives both the scrollbar on the outer column and the node list
        // below, so the bar tracks only the list. The header column uses its own scroll state.
        val scrollState = rememberScrollState()
        Column( modifier = Modifier
            .padding(bottom = LocalMenuStyle.current.verticalPadding)
            .verticalScrollbar(scrollState)
        ) {
            // outside the raw menu the header area reacts to clicks
            val other = if (!LocalMenuStyle.current.inRawMenu) Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { displayList.e() } else Modifier
            Column(
                modifier = other
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
            ) {
                // The drag handle bar is drawn only outside the raw menu.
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
                        .height(if (!LocalMenuStyle.current.inRawMenu && displayList.n().isBlank()) LocalMenuStyle.current.largeSpacing / 2 else  LocalMenuStyle.current.largeSpacing)
                        .fillMaxWidth()
                ) {
                    if (displayList.m()) {
                        IconButton(onClick = {displayList.d()}, modifier = Modifier.buttonModifier()) {
                            Icon(Icons.Outlined.MoreVert, contentDescription = null)
                        }
                    }

                    // In the raw menu the dropdown is always shown, even when the title is blank.
                    if (LocalMenuStyle.current.inRawMenu || (displayList.n().isNotBlank())) {
                        ShowSelectableDropdown(
                            displayList.n(),
                            Modifier
                                .align(if (LocalMenuStyle.current.inRawMenu) Alignment.CenterStart else Alignment.Center)
                                .padding(
                                    start = if (displayList.m()) LocalMenuStyle.current.largeSpacing else LocalMenuStyle.current.smallSpacing,
                                    top = 0.dp,
                                    end = if (LocalMenuStyle.current.inRawMenu) LocalMenuStyle.current.largeSpacing else LocalMenuStyle.current.smallSpacing,
                                    bottom = 0.dp
                                )
                        )
                    }

                    // The close button calls the same e() that a header click triggers outside the
                    // raw menu.
                    if(LocalMenuStyle.current.inRawMenu) {
                        IconButton(onClick = {displayList.e()}, modifier = Modifier.align(Alignment.CenterEnd).buttonModifier()) {
                            Icon(Icons.Outlined.Close, contentDescription = null)
                        }
                    } else if(displayList.n().isNotBlank() ){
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

            Column(modifier = Modifier.verticalScroll(scrollState).fillMaxWidth()) {
                displayNodeList(displayList.b())
            }
        }
    }
}
