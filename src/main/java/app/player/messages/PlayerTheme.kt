/*
 * Carries ten color values as Long fields and converts them to and from a positional list whose
 * order is the constructor order. toList always emits Longs. fromList accepts Int or Long at each
 * index and widens to Long, so both encodings give the same theme. Adding or reordering a color
 * means changing both methods together, or every later color lands in the wrong field.
 */
package app.player.messages

data class PlayerTheme (
    val colorPrimary: Long,
    val colorPrimaryDark: Long,
    val colorPrimaryLive: Long,
    val colorSecondary: Long,
    val colorTertiary: Long,
    val colorTertiaryDark: Long,
    val colorDark: Long,
    val colorDarkest: Long,
    val colorLight: Long,
    val colorLightest: Long
)
{
    @Suppress("UNCHECKED_CAST")
    fun toList(): List<Any?> {
        return listOf(
            colorPrimary,
            colorPrimaryDark,
            colorPrimaryLive,
            colorSecondary,
            colorTertiary,
            colorTertiaryDark,
            colorDark,
            colorDarkest,
            colorLight,
            colorLightest
        )
    }

    override fun toString(): String {
        return "EldeRioTheme(colorPrimary=$colorPrimary, colorPrimaryDark=$colorPrimaryDark" +
            ", colorPrimaryLive=$colorPrimaryLive, colorSecondary=$colorSecondary, colorTertiary=$colorTertiary" +
            ", colorTertiaryDark=$colorTertiaryDark, colorDark=$colorDark, colorDarkest=$colorDarkest" +
            ", colorLight=$colorLight, colorLightest=$colorLightest)"
    }

    companion object {
        // Values may arrive as Int or Long depending on their size.
        fun fromList(__pigeon_list: List<Any?>): PlayerTheme {
            // Each entry is widened when it is an Int, so 255 arriving as Int becomes 255L. A null
            // or any other type fails the Long cast and throws, and a list with fewer than ten
            // entries throws on indexing.
            return PlayerTheme(
                __pigeon_list[0].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[1].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[3].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[4].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[5].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[6].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long },
                __pigeon_list[9].let { if (it is Int) it.toLong() else it as Long }
            )
        }
    }
}
