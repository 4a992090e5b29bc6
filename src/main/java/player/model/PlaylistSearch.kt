package player.model

import kotlinx.serialization.json.Json

// Kotlin callers use the lookups of NodeSearchKt as extensions, and the shared Json as a top-level value.
fun Playlist.findById(id: String): PlaylistItem? = NodeSearchKt.findById(this, id)

fun Playlist.findByLongId(id: Long): PlaylistItem? = NodeSearchKt.findByLongId(this, id)

val PlaylistItem.toLongId: Long get() = NodeSearchKt.toLongId(this)

val json: Json get() = JsonHolder.json
