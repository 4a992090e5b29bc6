package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import player.model.DisplayNodeGeneric

/**
 * The text of a byline, chip or paragraph node, trimmed and passed through transform; HTML only
 * when the node allows it. Built again when the text, allowHtml or transform changes. (Was a
 * Java-compiled composable in DisplayNodeGeneric, which Kotlin callers cannot call.)
 */
@Composable
fun DisplayNodeGeneric.toAnnotatedString(transform: (String) -> String = { it }): AnnotatedString = remember(typeName, allowHtml, transform) {
    if (allowHtml == true) typeName.trim().htmlToAnnotated(transform) else AnnotatedString(transform(typeName.trim()))
}
