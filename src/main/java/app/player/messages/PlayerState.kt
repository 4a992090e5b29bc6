/*
 * Holds a snapshot of playback status in thirteen fields and converts it to and from a flat
 * positional list of plain values. toList writes the fields in constructor order and fromList
 * reads them back by index 0 to 12, so both methods must keep the same order. Reordering or
 * inserting a field in only one of them shifts every later value.
 */
package app.player.messages

data class PlayerState (
    val isPlaying: Boolean,
    val isLive: Boolean,
    val isAudio: Boolean,
    val currentTime: Double,
    val duration: Double,
    val isConfigured: Boolean,
    val isInitialised: Boolean,
    val isBuffering: Boolean,
    val isAtEnd: Boolean,
    val isFullscreen: Boolean,
    val allowFullscreen: Boolean,
    val isCasting: Boolean,
    val isRemotePlayback: Boolean
)
{
    @Suppress("UNCHECKED_CAST")
    fun toList(): List<Any?> {
        return listOf(
            isPlaying,
            isLive,
            isAudio,
            currentTime,
            duration,
            isConfigured,
            isInitialised,
            isBuffering,
            isAtEnd,
            isFullscreen,
            allowFullscreen,
            isCasting,
            isRemotePlayback
        )
    }

    /**
     * Lists each field by hand, so a new field appears in the text only if it is also added here.
     */
    override fun toString(): String {
        return "EldeRioState(isPlaying=$isPlaying, isLive=$isLive, isAudio=$isAudio, currentTime=$currentTime" +
            ", duration=$duration, isConfigured=$isConfigured, isInitialised=$isInitialised, isBuffering=$isBuffering" +
            ", isAtEnd=$isAtEnd, isFullscreen=$isFullscreen, allowFullscreen=$allowFullscreen, isCasting=$isCasting" +
            ", isRemotePlayback=$isRemotePlayback)"
    }

    companion object {
        /**
         * Needs at least thirteen entries, and a shorter list throws on indexing while extra
         * entries are ignored. A null, or any value of another type, fails its cast and throws.
         * Indexes 3 and 4 must already be Double, so a whole number sent as Int fails there.
         */
        fun fromList(__pigeon_list: List<Any?>): PlayerState {
            return PlayerState(
                __pigeon_list[0] as Boolean,
                __pigeon_list[1] as Boolean,
                __pigeon_list[2] as Boolean,
                __pigeon_list[3] as Double,
                __pigeon_list[4] as Double,
                __pigeon_list[5] as Boolean,
                __pigeon_list[6] as Boolean,
                __pigeon_list[7] as Boolean,
                __pigeon_list[8] as Boolean,
                __pigeon_list[9] as Boolean,
                __pigeon_list[10] as Boolean,
                __pigeon_list[11] as Boolean,
                __pigeon_list[12] as Boolean,
            )
        }
    }
}
