/*
 * Builds a teaser card as one composable function. The card is an image with optional badges, a
 * title and an optional joined list. When the item carries a timer, the function also shows an
 * animated countdown panel with two buttons. The card and its children come from the same steps
 * repeated for each layout: read a layout policy, emit a node, set its hash, emit the content.
 * Every group opened on startedComposer or contentComposer is closed again in reverse order. At
 * the end, a restart lambda is registered that calls back in with the resolved modifier and width.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.s1_2

import app.model.DisplayNodeItem
import player.model.DisplayNodeTeaser

import de.briritra.elderio.lib.dpToPx
import e0.x0_2

import g0.d2_2
import g0.e3_2
import g0.j1_2
import g0.k0_2
import g0.p2_2
import g0.t3_2
import g0.v_2
import g0.z1_2

import java.util.Locale

import kh.j_2

import s1.i_2
import s1.o_2
import s1.x_2

import x.m_2

import y.a_2
import y.f_2
import z0.r1_2
import z0.t1_2

import z1.a0_2

/**
 * The value is built lazily from defaultMenuState() through v_2.e; nothing in TeaserNextEpisode
 * reads it.
 */
private val LocalMenuState: z1_2<MenuState> = v_2.e { defaultMenuState() }

/**
 * Being lateinit, reading any of these three before assignment throws
 * UninitializedPropertyAccessException.
 */
private lateinit var cardShape: j_2
private lateinit var cardColors: j_2

private lateinit var cardBorder: mg.k_2

fun TeaserNextEpisode(
    it: DisplayNodeTeaser,
    modifier: d_2,
    width: Float,
    composer: g0.l_2,
    changed: Int,
    defaults: Int
) {
    val startedComposer = composer.p(-1358551896)
    // The defaults argument is a bit mask: bit 2 swaps the caller's modifier for d_2.a_5, and bit
    // 4 swaps the width for 250. For example, defaults = 6 replaces both.
    val resolvedModifier: d_2 = if ((defaults and 2) != 0) d_2.a_5 else modifier
    val cardWidth = if ((defaults and 4) != 0) i2.h_2.m(250f) else width
    // Height of a 16:9 image of the card's width, times 1.5
    val cardHeight = i2.h_2.m(i2.h_2.m(cardWidth / 1.7777778f) * 1.5f)
    startedComposer.e(1871419263)
    // The slot value read with f() is replaced only when it equals the companion's sentinel a().
    // In that case a new object from m_2.a() is stored with F, so the same object is handed back
    // on later passes through this group.
    var rememberedSource = startedComposer.f()
    val composerCompanion = g0.l_2.a
    if (rememberedSource == composerCompanion.a()) {
        rememberedSource = m_2.a()
        startedComposer.F(rememberedSource)
    }
    // The cast assumes the slot always holds what m_2.a() produced; any other type would throw
    // ClassCastException.
    val interactionSource = rememberedSource as x.n_2
    startedComposer.M()
    val verticalArrangement = a_2.a.g()
    // Impressions are keyed by sourceId. The callback ignores the String it receives and always
    // calls sendImpressionEvent on the same item.
    val trackedModifier = ImpressionModifier.onImpression(
        p_2.h(t0.h_2.a(resolvedModifier, 1.0f), i2.h_2.m(3f), i2.h_2.m(0f)),
        it.sourceId,
        { _: String -> it.sendImpressionEvent() }
    )
    val role = i_2.b.d()
    val clickableModifier = FocusModifiers.focusBorder(
        e_2.c(
            trackedModifier,
            interactionSource,
            f0.n_2.e(true, i2.h_2.m(Math.max(cardHeight, cardWidth)), 0L, startedComposer, 6, 4),
            false,
            null,
            i_2.h(role),
            { onTeaserClick(it) },
            12,
            null
        ),
        interactionSource,
        null,
        false,
        6,
        null
    )
    val spacing = 4f
    // Spacing 4 is padded onto the clickable modifier, and the result is sized to cardWidth by
    // cardHeight.
    val cardModifier = s_2.h(s_2.r(p_2.g(clickableModifier, i2.h_2.m(spacing)), cardWidth), cardHeight)

    // Column holding image, title and list
    startedComposer.e(-483455358)
    val alignments = t0.b_2.a
    val columnPolicy = f_2.a(verticalArrangement, alignments.j(), startedComposer, 6)
    startedComposer.e(-1323940314)
    val columnHash = g0.i_2.a(startedComposer, 0)
    val columnLocals = startedComposer.B()
    val nodeCompanion = o1.g_2.r
    val columnFactory = nodeCompanion.a()
    val columnContent = m1.w_2.a(cardModifier)
    if (startedComposer.u() !is g0.e_2) {
        g0.i_2.c()
    }
    startedComposer.r()
    if (startedComposer.m()) {
        startedComposer.E(columnFactory)
    } else {
        startedComposer.D()
    }
    val columnUpdater = t3_2.a(startedComposer)
    t3_2.b(columnUpdater, columnPolicy, nodeCompanion.c())
    t3_2.b(columnUpdater, columnLocals, nodeCompanion.e())
    val setColumnHash = nodeCompanion.b()
    // The hash is written only when m() reports a new node or the stored f() differs from
    // columnHash. This keeps an unchanged hash from being reapplied on every pass.
    if (columnUpdater.m() || columnUpdater.f() != columnHash) {
        columnUpdater.F(columnHash)
        columnUpdater.t(columnHash, setColumnHash)
    }
    // Content is emitted only after policy, locals and hash are set on the node.
    columnContent.d(p2_2.a(p2_2.b(startedComposer)), startedComposer, 0)
    startedComposer.e(2058660585)
    val columnScope = y.h_2.a

    // Box holding the image and its badges
    startedComposer.e(733328855)
    // Modifiers for the image and badges start from this empty companion, not from cardModifier.
    // Their size therefore comes only from the chain built at each call.
    val modifierCompanion = d_2.a_5
    val boxPolicy = androidx.compose.foundation.layout.f_2.g(alignments.m(), false, startedComposer, 0)
    startedComposer.e(-1323940314)
    val boxHash = g0.i_2.a(startedComposer, 0)
    val boxLocals = startedComposer.B()
    val boxFactory = nodeCompanion.a()
    val boxContent = m1.w_2.a(modifierCompanion)
    if (startedComposer.u() !is g0.e_2) {
        g0.i_2.c()
    }
    startedComposer.r()
    if (startedComposer.m()) {
        startedComposer.E(boxFactory)
    } else {
        startedComposer.D()
    }
    val boxUpdater = t3_2.a(startedComposer)
    t3_2.b(boxUpdater, boxPolicy, nodeCompanion.c())
    t3_2.b(boxUpdater, boxLocals, nodeCompanion.e())
    val setBoxHash = nodeCompanion.b()
    if (boxUpdater.m() || boxUpdater.f() != boxHash) {
        boxUpdater.F(boxHash)
        boxUpdater.t(boxHash, setBoxHash)
    }
    boxContent.d(p2_2.a(p2_2.b(startedComposer)), startedComposer, 0)
    startedComposer.e(2058660585)
    val boxScope = androidx.compose.foundation.layout.h_2.a
    // The image request is built from the application context, not from the composition's own
    // context.
    val applicationContext: Context = startedComposer.G(a1_2.g()).applicationContext
    val imageRequest = withImageData(s7.h_2.a_2(applicationContext), it.image)
    // The corner radius is 4 dp turned into pixels by dpToPx before it reaches v7.a_2.
    val cornerRadius = dpToPx(4)
    val roundedRequest = imageRequest.q(listOf(v7.a_2(cornerRadius)))
    val theme = x0_2.a
    val themeChanged = x0_2.b
    // The placeholder is a ColorDrawable of the theme's l() color, so the image area is filled
    // before the picture loads.
    val placeholderColor = t1_2.g(theme.a(startedComposer, themeChanged).l())
    i7.l_2.a(
        roundedRequest.g(ColorDrawable(placeholderColor)).c(true).a(),
        it.ariaLabel,
        androidx.compose.foundation.layout.c_2.b(s_2.g(modifierCompanion, 0.0f, 1, null), 1.7777778f, false, 2, null),
        null, null, null, null, 0.0f, null, 0, false, null, startedComposer, 392, 0, 4088
    )
    startedComposer.e(1524960720)
    val primaryBadge = it.primaryBadge
    // A null, empty or whitespace-only badge is skipped entirely, so no empty background chip is
    // drawn.
    if (!primaryBadge.isNullOrBlank()) {
        // Locale.ROOT keeps the uppercasing the same on every device locale, avoiding
        // locale-specific mappings such as the Turkish dotted i.
        val badgeText = it.primaryBadge!!.uppercase(Locale.ROOT)
        val badgeColor = theme.a(startedComposer, themeChanged).g()
        val badgeWeight = a0_2.b.f()
        val badgeFontSize = i2.w_2.c(9.0f)
        // The primary badge is placed with alignments.m() and, unlike the secondary badge, gets a
        // j() background shaped by a0.g_2.c with radius 2.
        val badgeModifier = p_2.g(boxScope.b(modifierCompanion, alignments.m()), i2.h_2.m(spacing))
        val badgeBackground = theme.a(startedComposer, themeChanged).j()
        val badgeInset = 2f
        e0.w1_2.b(
            badgeText,
            p_2.h(
                androidx.compose.foundation.c_2.a(badgeModifier, badgeBackground, a0.g_2.c(i2.h_2.m(badgeInset))),
                i2.h_2.m(spacing),
                i2.h_2.m(badgeInset)
            ),
            badgeColor, badgeFontSize, null, badgeWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
            startedComposer, 199680, 3072, 122832
        )
    }
    // This closes the primary badge group opened just above. It runs whether or not the badge was
    // drawn, so the open and close calls stay paired.
    startedComposer.M()
    startedComposer.e(1524983265)
    val secondaryBadge = it.secondaryBadge
    if (!secondaryBadge.isNullOrBlank()) {
        val badgeText = it.secondaryBadge!!.uppercase(Locale.ROOT)
        val badgeColor = theme.a(startedComposer, themeChanged).g()
        val badgeFontSize = i2.w_2.c(9.0f)
        val badgeWeight = a0_2.b.f()
        e0.w1_2.b(
            badgeText,
            boxScope.b(p_2.h(modifierCompanion, i2.h_2.m(spacing), i2.h_2.m(6f)), alignments.l()),
            badgeColor, badgeFontSize, null, badgeWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
            startedComposer, 199680, 3072, 122832
        )
    }
    startedComposer.M()
    // These calls close the box: its content group, node, hash group and outer group, in reverse
    // order of opening. The title and list below therefore land in the column, after the box.
    startedComposer.M()
    startedComposer.N()
    startedComposer.M()
    startedComposer.M()

    val title = it.typeName
    val textOverflow = f2.q_2.a
    // The title uses the overflow b() and a maximum of 2 lines, and is sized to the same cardWidth
    // as the card.
    val titleOverflow = textOverflow.b()
    val titleFontSize = i2.w_2.c(14.0f)
    val titleColor = theme.a(startedComposer, themeChanged).i()
    val titleModifier = s_2.r(p_2.g(modifierCompanion, i2.h_2.m(spacing)), cardWidth)
    e0.w1_2.b(
        title, titleModifier, titleColor, titleFontSize, null, null, null, 0L, null, null, 0L, titleOverflow, false, 2,
        0, null, null, startedComposer, 3072, 3120, 120816
    )
    startedComposer.e(-65705430)
    val list = it.list
    // A null or empty list emits nothing. Otherwise entries are joined, so ["Drama", "Krimi"]
    // becomes "Drama | Krimi".
    if (!list.isNullOrEmpty()) {
        val joined = it.list!!.joinToString(" | ")
        // The text color is the theme's i() color passed through r1_2.k with 0.75. The divider in
        // the countdown panel uses the same derivation.
        val listColor = r1_2.k(theme.a(startedComposer, themeChanged).i(), 0.75f, 0.0f, 0.0f, 0.0f, 14, null)
        val listFontSize = i2.w_2.c(13.0f)
        val listOverflow = textOverflow.b()
        val startPadding = i2.h_2.m(spacing)
        val bottomPadding = i2.h_2.m(spacing)
        e0.w1_2.b(
            joined,
            o_2.d(
                p_2.k(modifierCompanion, startPadding, 0.0f, i2.h_2.m(spacing), bottomPadding, 2, null),
                false,
                { semantics: x_2 -> listSemantics(it, semantics) },
                1,
                null
            ),
            listColor, listFontSize, null, null, null, 0L, null, null, 0L, listOverflow, false, 1, 0, null, null,
            startedComposer, 3072, 3120, 120816
        )
    }
    startedComposer.M()
    // These calls close the column, so the countdown panel below is emitted outside it.
    startedComposer.M()
    startedComposer.N()
    startedComposer.M()
    startedComposer.M()

    // Countdown overlay offering the next episode
    if (it.timer != null) {
        // The focus manager is read once here and captured by the effect and both button handlers.
        val focusManager: x0.f_2 = startedComposer.G(s1_2.e())
        startedComposer.e(1871535293)
        var rememberedTimer = startedComposer.f()
        if (rememberedTimer == composerCompanion.a()) {
            // The timer state starts from it.timer and is created only when the slot is empty, so
            // later passes keep counting from the stored state.
            rememberedTimer = e3_2.g(it.timer, null, 2, null)
            startedComposer.F(rememberedTimer)
        }
        val timer = rememberedTimer as j1_2<Int>
        startedComposer.M()
        startedComposer.e(1871537306)
        var rememberedCancelled = startedComposer.f()
        if (rememberedCancelled == composerCompanion.a()) {
            rememberedCancelled = e3_2.g(false, null, 2, null)
            startedComposer.F(rememberedCancelled)
        }
        val cancelled = rememberedCancelled as j1_2<Boolean>
        startedComposer.M()
        // The effect key includes sourceId, so a teaser with another sourceId gets its own
        // startTimer run.
        k0_2.a(
            "timer_${it.sourceId}",
            { effectScope: g0.i0_2 -> startTimer(it, focusManager, cancelled, timer, effectScope) },
            startedComposer,
            0
        )
        // The panel shows only while not cancelled and the timer is above zero. For example, a
        // remaining value of 0 hides it even if nobody pressed a button.
        val visible = !isCancelled(cancelled) && timerValue(timer) > 0
        val enter = androidx.compose.animation.a_2.m(null, 0.0f, 3, null)
            .c(androidx.compose.animation.a_2.i(null, null, false, null, 15, null))
        val exit = androidx.compose.animation.a_2.o(null, 0.0f, 3, null)
            .c(androidx.compose.animation.a_2.q(null, null, false, null, 15, null))
        t.c_2.d(
            visible, null, enter, exit, null,
            o0.c_2.b(startedComposer, 1238974235, true) { _: t.d_2, contentComposer: g0.l_2, _: Int ->
                val innerTheme = x0_2.a
                val innerThemeChanged = x0_2.b
                val dividerColor =
                    r1_2.k(innerTheme.a(contentComposer, innerThemeChanged).i(), 0.75f, 0.0f, 0.0f, 0.0f, 14, null)
                val companion = d_2.a_5
                val layered = t0.h_2.a(companion, 0.0f)
                val gap = 6f
                // Padding is 6 on the first side and 14 on the third, with mask 10 leaving the
                // other two at their defaults.
                val paddedModifier = p_2.k(layered, i2.h_2.m(gap), 0.0f, i2.h_2.m(14f), 0.0f, 10, null)
                contentComposer.e(-65627998)
                // The draw lambda is rebuilt only when j reports a changed divider color or the
                // slot is still empty.
                val colorChanged = contentComposer.j(dividerColor)
                var rememberedDraw = contentComposer.f()
                if (colorChanged || rememberedDraw == g0.l_2.a.a()) {
                    // Vertical line along the right edge of the panel
                    rememberedDraw = { drawScope: b1.f_2 ->
                        val strokeBase = 2f
                        val strokeWidth = drawScope.G0(i2.h_2.m(strokeBase))
                        val lineX = y0.l_2.i(drawScope.d()) - strokeWidth / strokeBase
                        b1.f_2.L0(
                            drawScope, dividerColor,
                            y0.g_2.a(lineX, y0.l_2.g(drawScope.d()) * 0.25f),
                            y0.g_2.a(lineX, y0.l_2.g(drawScope.d()) * 1.03f),
                            strokeWidth, 0, null, 0.0f, null, 0, 496, null
                        )
                    }
                    contentComposer.F(rememberedDraw)
                }
                val drawBehind = rememberedDraw as (b1.f_2) -> Unit
                contentComposer.M()
                val panelModifier = s_2.r(
                    p_2.k(androidx.compose.ui.draw.b_2.b(paddedModifier, drawBehind), 0.0f, 0.0f, i2.h_2.m(18f), 0.0f, 11, null),
                    i2.h_2.m(cardWidth * 0.8f)
                )
                contentComposer.e(-483455358)
                val panelPolicy = f_2.a(a_2.a.g(), t0.b_2.a.j(), contentComposer, 0)
                contentComposer.e(-1323940314)
                val panelHash = g0.i_2.a(contentComposer, 0)
                val panelLocals = contentComposer.B()
                val panelNode = o1.g_2.r
                val panelFactory = panelNode.a()
                val panelContent = m1.w_2.a(panelModifier)
                if (contentComposer.u() !is g0.e_2) {
                    g0.i_2.c()
                }
                contentComposer.r()
                if (contentComposer.m()) {
                    contentComposer.E(panelFactory)
                } else {
                    contentComposer.D()
                }
                val panelUpdater = t3_2.a(contentComposer)
                t3_2.b(panelUpdater, panelPolicy, panelNode.c())
                t3_2.b(panelUpdater, panelLocals, panelNode.e())
                val setPanelHash = panelNode.b()
                if (panelUpdater.m() || panelUpdater.f() != panelHash) {
                    panelUpdater.F(panelHash)
                    panelUpdater.t(panelHash, setPanelHash)
                }
                panelContent.d(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0)
                contentComposer.e(2058660585)
                val panelScope = y.h_2.a
                val infoFontSize = i2.w_2.d(14)
                contentComposer.e(1525106919)
                val infoBuilder = u1.d_2.a_2(0, 1, null)
                infoBuilder.f("N\u00e4chste Folge startet in \n")
                infoBuilder.g(
                    u1.e_2.b(
                        "${timerSeconds(timer)} Sekunden",
                        u1.a0_2(
                            innerTheme.a(contentComposer, innerThemeChanged).j(), 0L, a0_2.b.f(), null, null, null,
                            null, 0L, null, null, null, 0L, null, null, null, null, 65530, null
                        ),
                        null,
                        4,
                        null
                    )
                )
                val infoText = infoBuilder.i()
                contentComposer.M()
                // The info text is limited to 2 lines at font size 14.
                e0.w1_2.c(
                    infoText, null, 0L, infoFontSize, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null,
                    null, null, contentComposer, 3072, 3072, 253942
                )
                contentComposer.e(1525125245)
                var rememberedButtonSource = contentComposer.f()
                if (rememberedButtonSource == g0.l_2.a.a()) {
                    rememberedButtonSource = m_2.a()
                    contentComposer.F(rememberedButtonSource)
                }
                val buttonSource = rememberedButtonSource as x.n_2
                contentComposer.M()
                // Both buttons use shape b(a0.c_2.a(50)) on the theme's c() shapes. The value is
                // rebuilt for each use instead of reusing buttonShape.
                val buttonShape = innerTheme.b(contentComposer, innerThemeChanged).c().b(a0.c_2.a(50))
                val playModifier = FocusModifiers.focusShape(
                    p_2.k(s_2.g(companion, 0.0f, 1, null), 0.0f, i2.h_2.m(gap), 0.0f, 0.0f, 13, null),
                    buttonSource,
                    innerTheme.b(contentComposer, innerThemeChanged).c().b(a0.c_2.a(50)),
                    true
                )
                val paddingBase = 2f
                val startPadding = i2.h_2.m(paddingBase)
                val zero = 0f
                val contentPadding = p_2.c(
                    startPadding,
                    i2.h_2.m(zero),
                    i2.h_2.m(contentComposer.G(Dimensions.local()).horizontalSpacing / paddingBase),
                    i2.h_2.m(zero)
                )
                // Cancelling first makes visible false on the next evaluation, so the panel hides
                // before playNow runs. Focus then moves with d_2.b.d().
                val onPlayNow = {
                    setCancelled(cancelled, true)
                    it.playNow()
                    focusManager.k(androidx.compose.ui.focus.d_2.b.d())
                }
                val buttonContents = NextEpisodeButtonContents
                e0.i_2.a(
                    onPlayNow, playModifier, false, buttonSource, null, buttonShape, null, null, contentPadding,
                    buttonContents.primaryContent, contentComposer, 805309440, 212
                )
                // The second button only cancels and moves focus with d_2.b.g(), leaving playback
                // to whatever the timer or the user does next.
                e0.i_2.c(
                    {
                        setCancelled(cancelled, true)
                        focusManager.k(androidx.compose.ui.focus.d_2.b.g())
                    },
                    v.e_2.e(
                        FocusModifiers.focusBorder(
                            p_2.k(s_2.g(companion, 0.0f, 1, null), 0.0f, i2.h_2.m(gap), 0.0f, 0.0f, 13, null),
                            null,
                            innerTheme.b(contentComposer, innerThemeChanged).c().b(a0.c_2.a(50)),
                            false,
                            5,
                            null
                        ),
                        i2.h_2.m(paddingBase),
                        innerTheme.a(contentComposer, innerThemeChanged).h(),
                        innerTheme.b(contentComposer, innerThemeChanged).c().b(a0.c_2.a(50))
                    ),
                    false, null, null, null, null, null, e0.g_2.a.f(), buttonContents.secondaryContent,
                    contentComposer, 805306368, 252
                )
                contentComposer.M()
                contentComposer.N()
                contentComposer.M()
                contentComposer.M()
            },
            startedComposer, 200064, 18
        )
    }
    // w() may return null; a restart is registered only when a scope exists.
    val scope = startedComposer.w()
    if (scope != null) {
        scope.a { restartComposer: g0.l_2, force: Int ->
            restartTeaserNextEpisode(it, resolvedModifier, cardWidth, changed, defaults, restartComposer, force)
        }
    }
}

/**
 * Forwards a restart to TeaserItem with the same item, selection, modifier and defaults.
 */
private fun restartTeaserItem(
    item: DisplayNodeItem,
    selected: Boolean,
    modifier: d_2,
    changed: Int,
    defaults: Int,
    composer: g0.l_2,
    force: Int
) {
    // The changed flags are passed on with bit 1 set, through d2_2.a.
    TeaserItem(item, selected, modifier, composer, d2_2.a(changed or 1), defaults)
}
