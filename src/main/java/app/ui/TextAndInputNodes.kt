/*
 * Draws display nodes as single text elements: text-input and checkbox placeholders, body
 * paragraphs, uppercase chips, colored labels and headings. Each composable gets a key from
 * composer.p and packs per-argument state into a bitmask. When the masked test passes and s()
 * returns true, it only calls x(); otherwise it resolves defaults and draws through e0.w1_2.b or
 * c. It then registers a lambda on the object from w(), and the private helpers in that lambda
 * call a composable again with bit 1 added to the caller's flags. A timer starter and a byline
 * semantics builder also live here.
 */
package app.ui

import androidx.compose.foundation.layout.p_2
import androidx.compose.ui.d_2
import e0.x0_2
import g0.d2_2
import g0.j1_2
import java.util.Locale
import java.util.Timer
import mg.i0_2
import player.model.DisplayNodeByline
import player.model.DisplayNodeCheckbox
import player.model.DisplayNodeChip
import player.model.DisplayNodeHeading
import player.model.DisplayNodeTeaser
import player.model.DisplayNodeTextInput
import s1.o_2
import s1.x_2
import z0.r1_2
import z1.a0_2

/**
 * Text input field display.
 */
fun textInput(data: DisplayNodeTextInput, modifier: d_2, composer: g0.l_2, changed: Int, defaultMask: Int) {
    // The changed flags use three bits per parameter: bits 0-3 (mask 14) for data and bits 4-6
    // (mask 112) for modifier. defaultMask marks defaulted parameters, with 1 for data and 2 for
    // modifier.
    var mutableChanged = changed
    val composer1 = composer.p(-599742550)
    // Record which arguments changed so the group can be skipped
    if (defaultMask and 1 != 0) {
        // With a defaulted data slot, 6 sets both the 2 and 4 bits, so this slot can never match
        // the 18 test below.
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        // The data slot is only probed when the caller left it blank (changed and 14 is 0). It
        // becomes 4 when P returns true and 2 otherwise.
        mutableChanged = (if (composer1.P(data)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        // 48 is 32 or 16 for the modifier slot, just as 6 is for the data slot.
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    // 91 covers the 2 and 8 bits of both slots. A result of 18 (2 + 16) means each slot holds only
    // its 2 bit. For example, data flagged 2 and modifier flagged 16 give 18, while a data flag of
    // 4 gives 20 and the text is drawn.
    if (mutableChanged and 91 == 18 && composer1.s()) {
        composer1.x()
    } else {
        if (diffExpr != 0) {
            // The empty modifier replaces the argument only when bit 2 of defaultMask marks it as
            // defaulted.
            modifier = d_2.a_5
        }
        // The node is shown only as its type name wrapped in "TextInput(...)". Only the modifier
        // slot's bits (and 112) are passed on with it.
        e0.w1_2.b(
            "TextInput(" + data.typeName + ")", modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            0, null, null, composer1, mutableChanged and 112, 0, 131068
        )
    }
    // Captured before w() so the lambda calls again with the same data, the resolved modifier and
    // the caller's original changed and defaultMask, not the merged flags.
    val tmpdata = data
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        endRestartGroup.a { nextComposer, scopeChanged ->
            textInputUpdate(tmpdata, tmpmodifier, changed, defaultMask, nextComposer, scopeChanged)
        }
    }
}
/**
 * Checkbox display.
 */
fun checkbox(data: DisplayNodeCheckbox, modifier: d_2, composer: g0.l_2, changed: Int, defaultMask: Int) {
    // Same flag and drawing steps as textInput, under its own key, with the label "Checkbox(" plus
    // typeName.
    var mutableChanged = changed
    val composer1 = composer.p(764047628)
    if (defaultMask and 1 != 0) {
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        mutableChanged = (if (composer1.P(data)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    if (mutableChanged and 91 == 18 && composer1.s()) {
        composer1.x()
    } else {
        if (diffExpr != 0) {
            modifier = d_2.a_5
        }
        e0.w1_2.b(
            "Checkbox(" + data.typeName + ")", modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            0, null, null, composer1, mutableChanged and 112, 0, 131068
        )
    }
    val tmpdata = data
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        endRestartGroup.a { nextComposer, scopeChanged ->
            checkboxUpdate(tmpdata, tmpmodifier, changed, defaultMask, nextComposer, scopeChanged)
        }
    }
}
/**
 * The restart helpers ignore scopeChanged. They set bit 1 on the originally captured changed
 * value, pass it through d2_2.a, and keep defaultMask unchanged.
 */
private fun textInputUpdate(
    data: DisplayNodeTextInput,
    modifier: d_2,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    textInput(data, modifier, composer, d2_2.a(changed or 1), defaultMask)
    return i0_2.a
}
private fun checkboxUpdate(
    data: DisplayNodeCheckbox,
    modifier: d_2,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    checkbox(data, modifier, composer, d2_2.a(changed or 1), defaultMask)
    return i0_2.a
}
/**
 * Text paragraph display.
 */
fun text(content: String, modifier: d_2, composer: g0.l_2, changed: Int, defaultMask: Int) {
    // The same two-slot flag logic as textInput, with the string content taking the data slot.
    var mutableChanged = changed
    val composer1 = composer.p(-566602015)
    if (defaultMask and 1 != 0) {
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        mutableChanged = (if (composer1.P(content)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    if (mutableChanged and 91 == 18 && composer1.s()) {
        composer1.x()
    } else {
        if (diffExpr != 0) {
            modifier = d_2.a_5
        }
        // Weight comes from a0_2.b.f() and size from the bodySize of LocalDisplayTextSizes, read
        // through G on this composer.
        val fontWeight = a0_2.b.f()
        val fontSize = composer1.G(LocalDisplayTextSizes).bodySize
        val overflow = f2.q_2.a.b()
        // The semantics block calls s1.v_2.j on the node. The same block appears on headings
        // without top padding.
        val boxSemantics =
            o_2.d(modifier, false, { semantics: x_2 ->
                s1.v_2.j(semantics)
                i0_2.a
            }, 1, null)
        // Only the content slot's bits (and 14) are forwarded, together with the constant 196608.
        e0.w1_2.b(
            content,
            boxSemantics,
            0L,
            fontSize,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            0L,
            overflow,
            false,
            1,
            0,
            null,
            null,
            composer1,
            (mutableChanged and 14) or 196608,
            3120,
            120788
        )
    }
    val tmpcontent = content
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        endRestartGroup.a { nextComposer, scopeChanged ->
            textUpdate(tmpcontent, tmpmodifier, changed, defaultMask, nextComposer, scopeChanged)
        }
    }
}
/**
 * Chip/badge display.
 */
fun chip(data: DisplayNodeChip, modifier: d_2, composer: g0.l_2, changed: Int, defaultMask: Int) {
    // Chip uses the same flag layout and key pattern, then builds styled uppercase text and a
    // rounded background.
    var mutableChanged = changed
    val composer1 = composer.p(505520570)
    if (defaultMask and 1 != 0) {
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        mutableChanged = (if (composer1.P(data)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    if (mutableChanged and 91 == 18 && composer1.s()) {
        composer1.x()
    } else {
        if (diffExpr != 0) {
            modifier = d_2.a_5
        }
        // The data flags are shifted left by three into the 112 slot, and 6 is added for the
        // lambda argument. Locale.ROOT keeps uppercasing the same on every device locale.
        val typeName = data.annotatedText(
            { text -> text.uppercase(Locale.ROOT) },
            composer1,
            ((mutableChanged shl 3) and 112) or 6,
            0
        )
        val fontWeight = a0_2.b.a()
        val overflow = f2.q_2.a.b()
        // The same 2 value is used for the outer padding on both axes and for the corner size
        // passed to a0.g_2.c.
        val padding = 2f
        val padded = p_2.h(modifier, i2.h_2.m(padding), i2.h_2.m(padding))
        val background: Long
        // Highlighted chips use the j() value of x0_2's color set. Other chips use its i() value
        // passed through r1_2.k with 0.2.
        if (data.highlight) {
            composer1.e(-262135141)
            background = x0_2.a.a(composer1, x0_2.b).j()
        } else {
            // Each branch passes its own key to e, and both then reach the single M call, so those
            // calls stay paired whichever branch runs.
            composer1.e(-262133684)
            background = r1_2.k(x0_2.a.a(composer1, x0_2.b).i(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null)
        }
        composer1.M()
        val withBackground = androidx.compose.foundation.c_2.a(padded, background, a0.g_2.c(i2.h_2.m(padding)))
        // Remembered semantics block, rebuilt when the data changes
        composer1.e(-262129081)
        // The cached semantics lambda is rebuilt only when the data slot reads 4 or when f()
        // returns the g0.l_2.a.a() marker.
        val invalid = mutableChanged and 14 == 4
        var cached = composer1.f()
        if (invalid || cached == g0.l_2.a.a()) {
            // A null ariaLabel leaves the semantics untouched, and the lambda still returns
            // i0_2.a.
            cached = { ariaLabelSemantics: x_2 ->
                val ariaLabel = data.ariaLabel
                if (ariaLabel != null) {
                    s1.v_2.t(ariaLabelSemantics, ariaLabel)
                }
                i0_2.a
            }
            // Storing the lambda through F lets later passes with an unchanged data slot reuse it
            // from f().
            composer1.F(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsBlock = cached as (x_2) -> i0_2
        composer1.M()
        val boxSemantics = o_2.d(withBackground, false, semanticsBlock, 1, null)
        // The text goes through w1_2.c instead of b, with an inner padding of 3 horizontally and 1
        // vertically applied inside the background.
        e0.w1_2.c(
            typeName,
            p_2.h(boxSemantics, i2.h_2.m(3f), i2.h_2.m(1f)),
            0L,
            0L,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            0L,
            overflow,
            false,
            1,
            0,
            null,
            null,
            null,
            composer1,
            196608,
            3120,
            251868
        )
    }
    val tmpdata = data
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        endRestartGroup.a { nextComposer, scopeChanged ->
            chipUpdate(tmpdata, tmpmodifier, changed, defaultMask, nextComposer, scopeChanged)
        }
    }
}
private fun textUpdate(
    content: String,
    modifier: d_2,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    text(content, modifier, composer, d2_2.a(changed or 1), defaultMask)
    return i0_2.a
}
private fun chipUpdate(
    data: DisplayNodeChip,
    modifier: d_2,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    chip(data, modifier, composer, d2_2.a(changed or 1), defaultMask)
    return i0_2.a
}
/**
 * Small single-line label on a colored background.
 */
fun label(
    content: String,
    modifier: d_2,
    backgroundColor: Long,
    contentDescription: String,
    composer: g0.l_2,
    changed: Int,
    defaultMask: Int
) {
    // content is read first so that a defaulted contentDescription can fall back to it later.
    val defaultDescription = content
    var mutableChanged = changed
    val composer1 = composer.p(1139112214)
    if (defaultMask and 1 != 0) {
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        mutableChanged = (if (composer1.P(content)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    val colorDefault = defaultMask and 4
    var backgroundColor = backgroundColor
    if (colorDefault != 0) {
        mutableChanged = mutableChanged or 384
    } else if (changed and 896 == 0) {
        // The color slot (mask 896) is probed with j, the Long variant, giving 256 or 128. A
        // defaulted color gets 384.
        mutableChanged = mutableChanged or if (composer1.j(backgroundColor)) 256 else 128
    }
    var description = contentDescription
    // The description slot (mask 7168) becomes 2048 only when it is not defaulted and P returns
    // true, otherwise 1024.
    if (changed and 7168 == 0) {
        mutableChanged = mutableChanged or
            if (defaultMask and 8 == 0 && composer1.P(contentDescription)) 2048 else 1024
    }
    // 5851 tests the 2 and 8 bits of all four slots, and 1170 is 2 + 16 + 128 + 1024, one 2-style
    // flag per slot.
    if (mutableChanged and 5851 == 1170 && composer1.s()) {
        composer1.x()
    } else {
        // Resolve default arguments unless they were already set up
        composer1.o()
        // Bit 1 is the bit added by labelUpdate. When it is set and C() is false, the defaults are
        // left as they are and only the description slot is cleared.
        if (changed and 1 != 0 && !composer1.C()) {
            composer1.x()
            if (defaultMask and 8 != 0) {
                mutableChanged = mutableChanged and 7168.inv()
            }
        } else {
            if (diffExpr != 0) {
                modifier = d_2.a_5
            }
            if (colorDefault != 0) {
                // The default color is read from LabelColors and depends on this composer, so it
                // is resolved here rather than in the signature.
                backgroundColor = LabelColors.Companion.backgroundColor(composer1, 6)
            }
            // Clearing the slot to 0 makes the cache check below probe description again through
            // P.
            if (defaultMask and 8 != 0) {
                mutableChanged = mutableChanged and 7168.inv()
                description = defaultDescription
            }
        }
        composer1.O()
        val fontWeight = a0_2.b.a()
        val textColor = LabelColors.Companion.contentColor(composer1, 6)
        // The text is drawn at 12 with a line height of 20, both in the units i2.w_2.d produces.
        val fontSize = i2.w_2.d(12)
        val lineHeight = i2.w_2.d(20)
        val overflow = f2.q_2.a.b()
        val withBackground = androidx.compose.foundation.c_2.a(modifier, backgroundColor, a0.g_2.c(i2.h_2.m(2f)))
        composer1.e(-1184469155)
        // Slot 2048 rebuilds the lambda directly. Slot 0 (defaulted) gives 0 xor 3072 = 3072,
        // which is above 2048, so P decides. Slot 1024 gives 1024 xor 3072 = 2048, which is not
        // above 2048, so the cached lambda is kept.
        val invalid = (((mutableChanged and 7168) xor 3072) > 2048 && composer1.P(description)) ||
            (mutableChanged and 3072) == 2048
        var cached = composer1.f()
        if (invalid || cached == g0.l_2.a.a()) {
            val semanticsDescription = description
            cached = { semantics: x_2 ->
                s1.v_2.t(semantics, semanticsDescription)
                i0_2.a
            }
            composer1.F(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsBlock = cached as (x_2) -> i0_2
        composer1.M()
        // The horizontal padding of 4 is applied after the background and semantics, so it stays
        // inside the colored shape.
        e0.w1_2.b(
            content,
            p_2.i(o_2.d(withBackground, false, semanticsBlock, 1, null), i2.h_2.m(4f), 0.0f, 2, null),
            textColor,
            fontSize,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            lineHeight,
            overflow,
            false,
            1,
            0,
            null,
            null,
            composer1,
            (mutableChanged and 14) or 200064,
            3126,
            119760
        )
    }
    // The resolved modifier, color and description are captured, so any defaults chosen in this
    // pass are passed to the next call as explicit values.
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        val tmpcolor = backgroundColor
        val tmpdescription = description
        endRestartGroup.a { nextComposer, scopeChanged ->
            labelUpdate(
                content, tmpmodifier, tmpcolor, tmpdescription, changed, defaultMask, nextComposer, scopeChanged
            )
        }
    }
}
private fun labelUpdate(
    content: String,
    modifier: d_2,
    backgroundColor: Long,
    contentDescription: String,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    label(content, modifier, backgroundColor, contentDescription, composer, d2_2.a(changed or 1), defaultMask)
    return i0_2.a
}
/**
 * Heading display, sized by its level.
 */
fun heading(
    data: DisplayNodeHeading,
    modifier: d_2,
    withTopPadding: Boolean,
    composer: g0.l_2,
    changed: Int,
    defaultMask: Int
) {
    // Heading adds a third Boolean slot (mask 896, probed with c) on top of the usual data and
    // modifier slots.
    var mutableChanged = changed
    val composer1 = composer.p(114946662)
    if (defaultMask and 1 != 0) {
        mutableChanged = changed or 6
    } else if (changed and 14 == 0) {
        mutableChanged = (if (composer1.P(data)) 4 else 2) or changed
    }
    var diffExpr = defaultMask and 2
    var modifier = modifier
    if (diffExpr != 0) {
        mutableChanged = mutableChanged or 48
    } else if (changed and 112 == 0) {
        mutableChanged = mutableChanged or if (composer1.P(modifier)) 32 else 16
    }
    val paddingDefault = defaultMask and 4
    var withTopPadding = withTopPadding
    if (paddingDefault != 0) {
        mutableChanged = mutableChanged or 384
    } else if (changed and 896 == 0) {
        mutableChanged = mutableChanged or if (composer1.c(withTopPadding)) 256 else 128
    }
    // 731 masks the 2 and 8 bits of three slots, and 146 is 2 + 16 + 128.
    if (mutableChanged and 731 == 146 && composer1.s()) {
        composer1.x()
    } else {
        if (diffExpr != 0) {
            modifier = d_2.a_5
        }
        if (paddingDefault != 0) {
            // When defaulted, withTopPadding is false, so only the semantics modifier is applied.
            withTopPadding = false
        }
        // Level 1 maps to the first size; out-of-range levels are clamped
        val fontSize = composer1.G(LocalDisplayTextSizes).headingSizes[
            Math.max(0, Math.min(data.level - 1, composer1.G(LocalDisplayTextSizes).headingSizes.size - 1))
        ].k()
        // The heading shows typeName at the size chosen above. For example, level 0 gives index 0,
        // and level 5 with three sizes gives index min(4, 2) = 2.
        val typeName = data.typeName
        val fontWeight = a0_2.b.f()
        val overflow = f2.q_2.a.b()
        // With top padding, the top inset is 0.8 times the font size value, so 20 gives 16. The
        // mask 13 leaves the other three sides at their defaults.
        val boxSemantics = if (!withTopPadding) {
            o_2.d(modifier, false, { semantics: x_2 ->
                s1.v_2.j(semantics)
                i0_2.a
            }, 1, null)
        } else {
            p_2.k(
                o_2.d(modifier, false, { semantics: x_2 ->
                    s1.v_2.j(semantics)
                    i0_2.a
                }, 1, null),
                0.0f,
                i2.h_2.m((i2.v_2.h(fontSize) * 0.8).toFloat()),
                0.0f,
                0.0f,
                13,
                null
            )
        }
        e0.w1_2.b(
            typeName,
            boxSemantics,
            0L,
            fontSize,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            0L,
            overflow,
            false,
            1,
            0,
            null,
            null,
            composer1,
            196608,
            3120,
            120788
        )
    }
    val tmpdata = data
    val endRestartGroup = composer1.w()
    if (endRestartGroup != null) {
        val tmpmodifier = modifier
        val tmpWithTopPadding = withTopPadding
        endRestartGroup.a { nextComposer, scopeChanged ->
            MediaItemPreview(tmpdata, tmpmodifier, tmpWithTopPadding, changed, defaultMask, nextComposer, scopeChanged)
        }
    }
}
/**
 * Creates a timer that runs TeaserTimerTask with the teaser, focus manager and both delegates, and
 * returns a TimerHandle that holds it. The disposableEffect argument is not used.
 */
private fun startTimer(
    teaser: DisplayNodeTeaser,
    focusManager: x0.f_2,
    cancelledDelegate: j1_2,
    timerDelegate: j1_2,
    disposableEffect: g0.i0_2
): g0.h0_2 {
    // The false argument makes the timer thread non-daemon, so it keeps running until something
    // cancels it.
    val timer = Timer(false)
    val task =
        TeaserTimerTask(teaser, focusManager, cancelledDelegate, timerDelegate)
    // With a fixed rate, the first run comes after one second and later runs are scheduled one
    // second apart from that start, not from the end of each run.
    timer.scheduleAtFixedRate(task, 1000L, 1000L)
    return TimerHandle(timer)
}
private fun applyLabelSemantics(
    byline: DisplayNodeByline,
    semantics: x_2
): i0_2 {
    // Semantics are set only when ariaLabel is non-null. The text is the label, then ": ", then
    // the result of R0 on typeName.
    val ariaLabel = byline.ariaLabel
    if (ariaLabel != null) {
        s1.v_2.t(
            semantics,
            ariaLabel + ": " + kh.n_2.R0(byline.typeName).toString()
            )
    }
    return i0_2.a
}
private fun renderTextFieldUpdate(
    teaser: DisplayNodeTeaser,
    modifier: d_2,
    fraction: Float,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    // Re-invokes showNextEpisode with the captured teaser, modifier and fraction, bit 1 added to
    // changed, and the same defaultMask.
    showNextEpisode(
        teaser = teaser,
        modifier = modifier,
        fraction = fraction,
        composer = composer,
        changed = d2_2.a(changed or 1),
        defaultMask = defaultMask
    )
    return i0_2.a
}
private fun renderLabelUpdate(
    byline: DisplayNodeByline,
    modifier: d_2,
    changed: Int,
    defaultMask: Int,
    composer: g0.l_2,
    scopeChanged: Int
): i0_2 {
    // Re-invokes MediaItemLabel in the same way with the captured byline and modifier.
    // scopeChanged is ignored.
    MediaItemLabel(
        byline = byline,
        modifier = modifier,
        composer = composer,
        changed = d2_2.a(changed or 1),
        defaultMask = defaultMask
    )
    return i0_2.a
}
