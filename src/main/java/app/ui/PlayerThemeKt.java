/*
 * Provides the app theme composable and its style defaults. EldeRioTheme first works out which
 * arguments changed or use defaults, and fills in the defaults. It builds and caches dark and
 * light color sets from the context's PlayerColor palette, picks one by isLight, and derives a
 * typography from the theme's font attribute when none is given. It then hands colors, typography
 * and shapes to y0_2.a with a wrapper that provides a ripple theme and the palette before running
 * content. Finally it registers a restart that calls itself again through ThemeWrapper.
 */
package app.ui;

import functions.p_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.compose.ui.platform.a1_2;

import bh.t_2;

import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.FontResources;
import de.briritra.elderio.lib.StyleableResources;

import e0.h1_2;
import e0.x0_2;
import e0.y0_2;

import f0.o_2;

import g0.a2_2;
import g0.d2_2;
import g0.l_2;
import g0.n2_2;
import g0.v_2;
import g0.z1_2;

import i2.w_2;

import mg.i0_2;

import u1.g0_2;

import z0.r1_2;
import z0.t1_2;

import z1.a0_2;
import z1.m_2;

public final class PlayerThemeKt {

    /**
     * Built with the same arguments as createEmptyStyle; the LocalEmptyStyle factory creates its
     * own instance rather than returning this constant.
     */
    private static final PlayerStyle EmptyStyle = new PlayerStyle(null, false, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, null, 1023, null);

    /**
     * Unlike EmptyStyle, this carries concrete sizes; it is exposed only through getDefaultStyle,
     * while EldeRioTheme reads its style from LocalEmptyStyle.
     */
    private static final PlayerStyle DefaultStyle = new PlayerStyle(a0.g_2.e(i2.h_2.m((float) 16), i2.h_2.m((float) 16), 0.0f, 0.0f, 12, null), false, i2.h_2.m((float) 16), i2.h_2.m((float) 14), 0.0f, w_2.d(18), i2.h_2.m((float) 48), a0_2.b.e(), w_2.d(18), null, 528, null);
    /**
     * Its factory lambda is createEmptyStyle; the icon callbacks and EldeRioTheme read it through
     * composer.G.
     */
    private static final z1_2<PlayerStyle> LocalEmptyStyle = v_2.e(() -> createEmptyStyle());
    /**
     * Built by v_2.d with createCompactFlag as its factory, which yields false.
     */
    private static final z1_2<Boolean> LocalCompactFlag = v_2.d(null, () -> createCompactFlag(), 1, null);

    /**
     * Bits of defaults mark arguments left at their default: 1 colors, 2 typography, 4 shapes, 8
     * isLight, 16 content. Set bits in a slot of changed spare that argument's equality check
     * below.
     */
    public static final void EldeRioTheme(e0.k_2 colors, e0.x1_2 typography, h1_2 shapes, boolean isLight, p_2<? super l_2, ? super Integer, i0_2> content, l_2 composer, final int changed, final int defaults) {
        int dirty;
        e0.k_2 currentColors;
        e0.x1_2 currentTypography;
        h1_2 currentShapes;
        t_2.h(content, "content");
        l_2 restartGroup = composer.p(939998114);
        // Collect which parameters changed and which use their defaults
        if ((changed & 14) == 0) {
            // Colors get 4 when not defaulted and restartGroup.P(colors) is true, else 2; with
            // defaults bit 1 set, P is never called.
            dirty = (defaults & 1) == 0 && restartGroup.P(colors) ? 4 : 2;
            dirty |= changed;
        } else {
            dirty = changed;
        }
        currentColors = colors;
        int typographyDefault = defaults & 2;
        if (typographyDefault != 0) {
            // A defaulted typography sets 48 with no check; the passed value is kept here and
            // replaced by null only in the default-resolving branch.
            dirty |= 48;
            currentTypography = typography;
        } else if ((changed & 112) == 0) {
            currentTypography = typography;
            dirty |= restartGroup.P(currentTypography) ? 32 : 16;
        } else {
            currentTypography = typography;
        }
        currentShapes = shapes;
        if ((changed & 896) == 0) {
            dirty |= (defaults & 4) == 0 && restartGroup.P(shapes) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            // isLight is checked with c and content with l; each writes its larger slot value when
            // true, as for colors.
            dirty |= restartGroup.c(isLight) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 57344) == 0) {
            dirty |= restartGroup.l(content) ? 16384 : 8192;
        }
        // Each slot writes its smaller value (2, 16, 128, 1024 or 8192) when its check is false.
        // With changed 0 and no defaults these sum to 9362, which passes the 46811 mask unchanged,
        // so the body is skipped only if restartGroup.s() is also true.
        if ((46811 & dirty) != 9362 || !restartGroup.s()) {
            restartGroup.o();
            // Defaults are filled when changed bit 1 is clear or restartGroup.C() is true;
            // otherwise x() is called, the passed values stand, and only the colors and shapes
            // slots are cleared for defaulted arguments.
            if ((changed & 1) == 0 || restartGroup.C()) {
                if ((defaults & 1) != 0) {
                    currentColors = x0_2.a.a(restartGroup, x0_2.b);
                    // -15 is ~14 and -897 is ~896, clearing the colors and shapes slots, so a
                    // defaulted shapes adds no bits to the (dirty & 896) later passed to y0_2.a.
                    dirty &= -15;
                }
                if (typographyDefault != 0) {
                    // A defaulted typography becomes null, which routes it to the font-derived
                    // typography built further down.
                    currentTypography = null;
                }
                if ((defaults & 4) != 0) {
                    currentShapes = x0_2.a.b(restartGroup, x0_2.b);
                    dirty &= -897;
                }
                if ((defaults & 8) != 0) {
                    // isLight defaults to true, which selects the light color set.
                    isLight = true;
                }
            } else {
                restartGroup.x();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            }
            restartGroup.O();
            // The color and typography blocks use context and the style read here; the ripple
            // theme uses systemConfig.
            final Context context = restartGroup.G(a1_2.g());
            final SystemConfig systemConfig = restartGroup.G(DisplayListComposableKt.getLocalSystemConfig());
            PlayerStyle playerStyle = restartGroup.G(LocalEmptyStyle);
            restartGroup.e(1478012120);
            // Only the composerCompanion.a() sentinel from f() triggers the build; a stored triple
            // is reused as is, with no check against currentColors or context.
            Object cachedColors = restartGroup.f();
            l_2.a_2 composerCompanion = l_2.a;
            // Dark and light color sets are built once from the configured palette
            if (cachedColors == composerCompanion.a()) {
                PlayerColor.Palette palette = PlayerColor.Companion.fromContext(context);
                long darkPrimary = t1_2.b(PlayerColor.DarkColorPrimary.resolve(palette));
                long darkTertiary = t1_2.b(PlayerColor.DarkColorTertiary.resolve(palette));
                long darkPrimaryDark = t1_2.b(PlayerColor.DarkColorPrimaryDark.resolve(palette));
                long darkSecondary = t1_2.b(PlayerColor.DarkColorSecondary.resolve(palette));
                long darkBackground = t1_2.b(PlayerColor.DarkColorBackground.resolve(palette));
                long darkSurface = t1_2.b(PlayerColor.DarkColorSurface.resolve(palette));
                long darkOnSurface = t1_2.b(PlayerColor.DarkColorOnSurface.resolve(palette));
                // The dark and light sets use the same call shape on currentColors and differ only
                // in Dark versus Light palette entries; keep the two calls aligned when editing
                // either.
                e0.k_2 darkColors = e0.k_2.b(currentColors, darkPrimary, darkTertiary, darkPrimaryDark, darkSecondary, darkBackground, darkSurface, 0L, t1_2.b(PlayerColor.DarkColorOnPrimary.resolve(palette)), t1_2.b(PlayerColor.DarkColorOnSecondary.resolve(palette)), 0L, darkOnSurface, 0L, false, 6720, null);
                long lightPrimary = t1_2.b(PlayerColor.LightColorPrimary.resolve(palette));
                long lightTertiary = t1_2.b(PlayerColor.LightColorTertiary.resolve(palette));
                long lightPrimaryDark = t1_2.b(PlayerColor.LightColorPrimaryDark.resolve(palette));
                long lightSecondary = t1_2.b(PlayerColor.LightColorSecondary.resolve(palette));
                long lightBackground = t1_2.b(PlayerColor.LightColorBackground.resolve(palette));
                long lightSurface = t1_2.b(PlayerColor.LightColorSurface.resolve(palette));
                long lightOnSurface = t1_2.b(PlayerColor.LightColorOnSurface.resolve(palette));
                e0.k_2 lightColors = e0.k_2.b(currentColors, lightPrimary, lightTertiary, lightPrimaryDark, lightSecondary, lightBackground, lightSurface, 0L, t1_2.b(PlayerColor.LightColorOnPrimary.resolve(palette)), t1_2.b(PlayerColor.LightColorOnSecondary.resolve(palette)), 0L, lightOnSurface, 0L, false, 6720, null);
                // The triple order is palette, dark, light, and it must match the a(), b(), c()
                // reads below.
                mg.w_2 colorTriple = new mg.w_2<>(palette, darkColors, lightColors);
                restartGroup.F(colorTriple);
                cachedColors = colorTriple;
            }
            mg.w_2 colorTriple = (mg.w_2) cachedColors;
            restartGroup.M();
            final PlayerColor.Palette palette = (PlayerColor.Palette) colorTriple.a();
            // The dark set is the initial pick; isLight replaces it with the light set.
            e0.k_2 selectedColors = (e0.k_2) colorTriple.b();
            e0.k_2 lightColors = (e0.k_2) colorTriple.c();
            if (isLight) {
                selectedColors = lightColors;
            }
            final e0.k_2 themeColors = selectedColors;
            final boolean lightTheme = isLight;
            // The ripple theme captures systemConfig, lightTheme and themeColors, so it follows
            // the set chosen in this pass.
            final o_2 rippleTheme = new o_2() {

                @Override
                public f0.f_2 a(l_2 innerComposer, int changedFlags) {
                    // Off TV, the alpha comes from o_2.a.a with lightTheme, so it also depends on
                    // the light or dark choice.
                    innerComposer.e(1490940021);
                    // TV devices use a fixed ripple alpha
                    f0.f_2 rippleAlpha = systemConfig.isTV() ? new f0.f_2(0.16f, 0.0f, 0.08f, 0.24f) : o_2.a.a(r1_2.b.a(), lightTheme);
                    innerComposer.M();
                    return rippleAlpha;
                }

                @Override
                public long b(l_2 innerComposer, int changedFlags) {
                    innerComposer.e(1558473690);
                    // The ripple color is j() of the selected set.
                    long color = themeColors.j();
                    innerComposer.M();
                    return color;
                }
            };
            restartGroup.e(1478101483);
            e0.x1_2 resolvedTypography;
            // Without explicit typography, one is derived from the configured font family
            if (currentTypography == null) {
                restartGroup.e(1478101917);
                // Cached with the same sentinel check as the colors, so the font and
                // playerStyle.getFontSize() of the first pass stay in effect afterwards.
                Object cachedTypography = restartGroup.f();
                if (cachedTypography == composerCompanion.a()) {
                    // attributes is recycled in finally, after both a successful load and a logged
                    // failure.
                    TypedArray attributes = context.obtainStyledAttributes(StyleableResources.EldeRioTheme);
                    t_2.g(attributes, "obtainStyledAttributes(...)");
                    m_2 fontFamily = m_2.b.a();
                    try {
                        // Falls back to FontResources.ard_player when the attribute is missing; a
                        // -1 id leaves typeface null and fontFamily at m_2.b.a().
                        int resourceId = attributes.getResourceId(StyleableResources.EldeRioTheme_eldeRioFontFamily, FontResources.ard_player);
                        Typeface typeface = resourceId == -1 ? null : androidx.core.content.res.h_2.g(context, resourceId);
                        if (typeface != null) {
                            fontFamily = z1.g_2.a(typeface);
                        }
                    } catch (Exception e) {
                        // A failure is logged and fontFamily keeps m_2.b.a(), since the assignment
                        // happens only after a non-null typeface loads.
                        EldeRioLog.INSTANCE.error("[Utils]", "could not load configured font", e);
                    } finally {
                        attributes.recycle();
                    }
                    g0_2 textStyleBase = g0_2.d.a();
                    a0_2 fontWeight = a0_2.b.d();
                    // The body style copies g0_2.d.a() with the style's font size, weight
                    // a0_2.b.d() and w_2.b(1.25d).
                    g0_2 bodyStyle = g0_2.c(textStyleBase, 0L, playerStyle.getFontSize(), fontWeight, null, null, null, null, w_2.b(1.25d), null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777081, null);
                    // Only fontFamily and bodyStyle are given; the other positions are passed as
                    // null.
                    e0.x1_2 custom = new e0.x1_2(fontFamily, null, null, null, null, null, null, null, null, null, null, bodyStyle, null, null, 14334, null);
                    restartGroup.F(custom);
                    cachedTypography = custom;
                }
                resolvedTypography = (e0.x1_2) cachedTypography;
                restartGroup.M();
            } else {
                // An explicit typography is used as given and is not cached.
                resolvedTypography = currentTypography;
            }
            restartGroup.M();
            // y0_2.a receives the chosen colors, typography and shapes plus a wrapper built by
            // o0.c_2.b; only the shapes slot of dirty is forwarded, combined with 3072.
            y0_2.a(themeColors, resolvedTypography, currentShapes, (p_2) o0.c_2.b(restartGroup, -716291210, true, new p_2() {
                @Override
                public Object m(Object first, Object second) {
                    invoke((l_2) first, ((Number) second).intValue());
                    return i0_2.a;
                }

                public final void invoke(l_2 innerComposer, int changedFlags) {
                    // Same skip rule as the icon callbacks: changedFlags & 11 must equal 2 and s()
                    // must be true.
                    if ((changedFlags & 11) == 2 && innerComposer.s()) {
                        innerComposer.x();
                    } else {
                        // Provides rippleTheme through f0.p_2.d() and palette through
                        // PlayerColor.Palette.Companion.getLocal, so content sees both.
                        v_2.b(new a2_2[]{f0.p_2.d().c(rippleTheme), PlayerColor.Palette.Companion.getLocal(innerComposer, 6).c(palette)}, content, innerComposer, 8);
                    }
                }
            }), restartGroup, (dirty & 896) | 3072, 0);
        } else {
            restartGroup.x();
        }
        n2_2 scope = restartGroup.w();
        // When w() returns null, no restart is registered.
        if (scope != null) {
            e0.k_2 restartColors = currentColors;
            e0.x1_2 restartTypography = currentTypography;
            h1_2 restartShapes = currentShapes;
            boolean restartLight = isLight;
            // The restart reuses this pass's resolved colors, typography, shapes and isLight,
            // together with the original changed and defaults.
            scope.a((nextComposer, restartFlags) -> ThemeWrapper(restartColors, restartTypography, restartShapes, restartLight, content, changed, defaults, nextComposer, (int) restartFlags));
        }
    }

    /**
     * Restart entry: calls EldeRioTheme again with the same arguments and d2_2.a(changed | 1),
     * then returns i0_2.a to the scope.
     */
    private static final i0_2 ThemeWrapper(e0.k_2 colors, e0.x1_2 typography, h1_2 shapes, boolean isLight, p_2 content, int changed, int defaults, l_2 composer, int restartFlags) {
        t_2.h(content, "$content");
        EldeRioTheme(colors, typography, shapes, isLight, content, composer, d2_2.a(changed | 1), defaults);
        return i0_2.a;
    }

    private static final PlayerStyle createEmptyStyle() {
        return new PlayerStyle(null, false, 0.0f, 0.0f, 0.0f, 0, 0.0f, null, 0, null, 1023, null);
    }

    /**
     * Factory for LocalCompactFlag; it always returns false.
     */
    private static final boolean createCompactFlag() {
        return false;
    }

    public static final PlayerStyle getDefaultStyle() {
        return DefaultStyle;
    }

    public static final PlayerStyle getEmptyStyle() {
        return EmptyStyle;
    }

    public static final z1_2<PlayerStyle> getLocalEmptyStyle() {
        return LocalEmptyStyle;
    }

    public static final z1_2<Boolean> getLocalCompactFlag() {
        return LocalCompactFlag;
    }
}
