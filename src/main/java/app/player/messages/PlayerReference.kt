/*
 * Identifies a player across the channel by a player id and an optional texture id, converting to
 * and from the positional list that the codec carries.
 */
package app.player.messages

data class PlayerReference (
    val playerId: String, 
    val textureId: Long? = null
)
 {
    companion object {
        /**
         * Expects a String at index 0 and a number or null at index 1, matching toList's order.
         * For example, ["a", 7] gives textureId 7L.
         */
        fun fromList(__pigeon_list: List<Any?>): PlayerReference {
            val playerId = __pigeon_list[0] as String
            // Integer values arrive as Int and are widened to Long
            val textureId = __pigeon_list[1].let { if (it is Int) it.toLong() else it as Long? }
            
            return PlayerReference(playerId, textureId)
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            playerId,
            textureId
        )
    }

    override fun toString(): String {
        return "EldeRioReference(playerId=$playerId, textureId=$textureId)"
    }
}
