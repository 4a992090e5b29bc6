/*
 * Lists every themed color slot in a dark and a light variant, and turns a slot into a Compose
 * color for the running composition. A composable getter on the companion reads whether the light
 * theme is active, picks the matching slot and calls toColor. toColor gets the shared ColorLut
 * composition local through ColorLutCompanion.remember, consumes it and passes the table to
 * resolve. ColorLut reads every slot once from the EldeRioTheme styled attributes, falling back to
 * each slot's default color resource. colorFor checks the current ColorOverrides snapshot before
 * that table on every lookup, so overrides take effect on the next read without rebuilding the
 * table.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import de.briritra.elderio.lib.EldeRioColorDefaults;
import de.briritra.elderio.lib.StyleableResources;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each entry pairs an index into the EldeRioTheme styled attribute array with a color resource
 * that is used when the theme leaves that attribute unset. Dark and light variants are separate
 * entries, and the companion getters choose between them.
 */
public enum ThemeColor {
    /**
     * Entries are declared with all fifteen dark slots first, then the fifteen light slots in the
     * same order. getEntries, and so the ColorLut map, follow this order.
     */
    DarkColorPrimary(StyleableResources.EldeRioTheme_eldeRioColorPrimary,
            EldeRioColorDefaults.eldeRioColorPrimaryDefault),
    DarkColorPrimaryDark(StyleableResources.EldeRioTheme_eldeRioColorPrimaryDark,
            EldeRioColorDefaults.eldeRioColorPrimaryDarkDefault),
    DarkColorPrimaryLive(StyleableResources.EldeRioTheme_eldeRioColorPrimaryLive,
            EldeRioColorDefaults.eldeRioColorPrimaryLiveDefault),
    DarkColorSecondary(StyleableResources.EldeRioTheme_eldeRioColorSecondary,
            EldeRioColorDefaults.eldeRioColorSecondaryDefault),
    DarkColorTertiary(StyleableResources.EldeRioTheme_eldeRioColorTertiary,
            EldeRioColorDefaults.eldeRioColorTertiaryDefault),
    DarkColorTertiaryDark(StyleableResources.EldeRioTheme_eldeRioColorTertiaryDark,
            EldeRioColorDefaults.eldeRioColorTertiaryDarkDefault),
    DarkColorDark(StyleableResources.EldeRioTheme_eldeRioColorDark,
            EldeRioColorDefaults.eldeRioColorDarkDefault),
    DarkColorDarkest(StyleableResources.EldeRioTheme_eldeRioColorDarkest,
            EldeRioColorDefaults.eldeRioColorDarkestDefault),
    DarkColorLight(StyleableResources.EldeRioTheme_eldeRioColorLight,
            EldeRioColorDefaults.eldeRioColorLightDefault),
    DarkColorLightest(StyleableResources.EldeRioTheme_eldeRioColorLightest,
            EldeRioColorDefaults.eldeRioColorLightestDefault),
    DarkColorBackground(StyleableResources.EldeRioTheme_eldeRioColorBackground,
            EldeRioColorDefaults.eldeRioColorBackgroundDefault),
    DarkColorSurface(StyleableResources.EldeRioTheme_eldeRioColorSurface,
            EldeRioColorDefaults.eldeRioColorSurfaceDefault),
    DarkColorOnSurface(StyleableResources.EldeRioTheme_eldeRioColorOnSurface,
            EldeRioColorDefaults.eldeRioColorOnSurfaceDefault),
    DarkColorOnPrimary(StyleableResources.EldeRioTheme_eldeRioColorOnPrimary,
            EldeRioColorDefaults.eldeRioColorOnPrimaryDefault),
    DarkColorOnSecondary(StyleableResources.EldeRioTheme_eldeRioColorOnSecondary,
            EldeRioColorDefaults.eldeRioColorOnSecondaryDefault),
    LightColorPrimary(StyleableResources.EldeRioTheme_eldeRioLightModeColorPrimary,
            EldeRioColorDefaults.eldeRioLightModeColorPrimaryDefault),
    LightColorPrimaryDark(StyleableResources.EldeRioTheme_eldeRioLightModeColorPrimaryDark,
            EldeRioColorDefaults.eldeRioLightModeColorPrimaryDarkDefault),
    LightColorPrimaryLive(StyleableResources.EldeRioTheme_eldeRioLightModeColorPrimaryLive,
            EldeRioColorDefaults.eldeRioLightModeColorPrimaryLiveDefault),
    LightColorSecondary(StyleableResources.EldeRioTheme_eldeRioLightModeColorSecondary,
            EldeRioColorDefaults.eldeRioLightModeColorSecondaryDefault),
    LightColorTertiary(StyleableResources.EldeRioTheme_eldeRioLightModeColorTertiary,
            EldeRioColorDefaults.eldeRioLightModeColorTertiaryDefault),
    LightColorTertiaryDark(StyleableResources.EldeRioTheme_eldeRioLightModeColorTertiaryDark,
            EldeRioColorDefaults.eldeRioLightModeColorTertiaryDarkDefault),
    LightColorDark(StyleableResources.EldeRioTheme_eldeRioLightModeColorDark,
            EldeRioColorDefaults.eldeRioLightModeColorDarkDefault),
    LightColorDarkest(StyleableResources.EldeRioTheme_eldeRioLightModeColorDarkest,
            EldeRioColorDefaults.eldeRioLightModeColorDarkestDefault),
    LightColorLight(StyleableResources.EldeRioTheme_eldeRioLightModeColorLight,
            EldeRioColorDefaults.eldeRioLightModeColorLightDefault),
    LightColorLightest(StyleableResources.EldeRioTheme_eldeRioLightModeColorLightest,
            EldeRioColorDefaults.eldeRioLightModeColorLightestDefault),
    LightColorBackground(StyleableResources.EldeRioTheme_eldeRioLightModeColorBackground,
            EldeRioColorDefaults.eldeRioLightModeColorBackgroundDefault),
    LightColorSurface(StyleableResources.EldeRioTheme_eldeRioLightModeColorSurface,
            EldeRioColorDefaults.eldeRioLightModeColorSurfaceDefault),
    LightColorOnSurface(StyleableResources.EldeRioTheme_eldeRioLightModeColorOnSurface,
            EldeRioColorDefaults.eldeRioLightModeColorOnSurfaceDefault),
    LightColorOnPrimary(StyleableResources.EldeRioTheme_eldeRioLightModeColorOnPrimary,
            EldeRioColorDefaults.eldeRioLightModeColorOnPrimaryDefault),
    LightColorOnSecondary(StyleableResources.EldeRioTheme_eldeRioLightModeColorOnSecondary,
            EldeRioColorDefaults.eldeRioLightModeColorOnSecondaryDefault);

    /**
     * Built once from values(), in declaration order, and holds all thirty entries.
     */
    private static final EnumEntries<ThemeColor> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    /**
     * Index into the EldeRioTheme styled attribute array, passed to TypedArray.getColor.
     */
    private final int attrRes;
    /**
     * Color resource id, resolved through getColorRes and used when the theme leaves the attribute
     * unset.
     */
    private final int defaultRes;

    ThemeColor(int attrRes, int defaultRes) {
        this.attrRes = attrRes;
        this.defaultRes = defaultRes;
    }

    public static EnumEntries<ThemeColor> getEntries() {
        return ENTRIES;
    }

    /**
     * Resolves against the ColorLut provided in the current composition and converts the ARGB int
     * to a Compose Color, returned as its long value. Must run during composition, since it
     * consumes composition locals; the changed argument is not read.
     */
    public final long toColor(Composer composer, int changed) {
        return ColorKt.Color(resolve(composer.consume(ColorLut.ColorLutCompanion.remember(composer, 6))));
    }

    /**
     * Takes the table as a parameter, so it also works outside composition with a table from
     * createLut.
     */
    public final int resolve(ColorLut lut) {
        return lut.colorFor(this);
    }

    /**
     * Theme colors read from the styled attributes, with the library defaults as fallback.
     */
    public static final class ColorLut {
        public static final ColorLutCompanion ColorLutCompanion = new ColorLutCompanion();
        /**
         * Static and shared by every composition; created on the first getLocal call and kept
         * afterwards.
         */
        private static ProvidableCompositionLocal<ColorLut> local;

        /**
         * One local for all calls, so the table that EldeRioTheme provides is the one read. Without
         * a provider, the table is built from the application context.
         */
        public static ProvidableCompositionLocal<ColorLut> getLocal(Context context) {
            if (local == null) {
                // The default factory captures the application context rather than the caller's.
                // Once local is set, later calls ignore their context argument.
                Context appContext = context.getApplicationContext();
                local = CompositionLocalKt.staticCompositionLocalOf(() -> new ColorLut(appContext));
            }
            return local;
        }
        /**
         * Has an entry for every ThemeColor, filled by the constructor; colorFor relies on this to
         * unbox without null.
         */
        private final Map<ThemeColor, Integer> colorMap;

        public ColorLut(Context context) {
            // Attributes are resolved against the given context's theme, so the values depend on
            // which context is passed.
            TypedArray array = context.obtainStyledAttributes(StyleableResources.EldeRioTheme);
            Iterable<ThemeColor> iterable = ThemeColor.getEntries();
            // With thirty entries, mapCapacity(30) gives 41, which is above the floor of 16.
            Map<ThemeColor, Integer> map = new LinkedHashMap<>(
                    RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16));
            for (ThemeColor color : iterable) {
                // getColor returns the fallback when the theme leaves the attribute unset. The
                // fallback resource is resolved for every entry, whether it is used or not.
                map.put(color, array.getColor(color.attrRes, ColorLutCompanion.getColorRes(context, color.defaultRes)));
            }
            colorMap = map;
            // Recycled only after the loop, because a TypedArray cannot be read once it is
            // recycled.
            array.recycle();
        }

        // Overrides set at runtime take precedence over the theme values.
        public final int colorFor(ThemeColor ref) {
            // Looked up on every call, so a change made through ColorOverrides shows on the next
            // lookup, even for a table built earlier.
            Integer override = ColorOverrides.Companion.getCurrent().getOverrides().get(ref);
            int value;
            if (override != null) {
                value = override;
            } else {
                // Unboxing cannot hit null here, because the constructor put every entry into
                // colorMap.
                value = colorMap.get(ref);
            }
            return value;
        }

        public static final class ColorLutCompanion {

            private ColorLutCompanion() {
            }

            public final int getColorRes(Context ctx, int colorRes) {
                // A null theme resolves the resource without theme attributes.
                return ctx.getResources().getColor(colorRes, null);
            }

            /**
             * The changed argument is not read. After the first call, the same local object is
             * returned every time.
             */
            public final ProvidableCompositionLocal<ColorLut> remember(Composer composer, int changed) {
                // Read here during composition.
                Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                return ColorLut.getLocal(context);
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Light or dark comes from the ThemeLocals light-theme local. Each branch opens a
         * replaceable group with its own key, and the single endReplaceableGroup after toColor
         * closes whichever one was opened, so start and end stay paired.
         */
        public final long getPrimaryColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(995938411);
                color = ThemeColor.LightColorPrimary;
            } else {
                composer.startReplaceableGroup(995939371);
                color = ThemeColor.DarkColorPrimary;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Same pattern as getPrimaryColor, choosing between the light and dark primary-live slots.
         */
        public final long getPrimaryLiveColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(377918687);
                color = ThemeColor.LightColorPrimaryLive;
            } else {
                composer.startReplaceableGroup(377919775);
                color = ThemeColor.DarkColorPrimaryLive;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Same pattern as getPrimaryColor, for the secondary slots, which setDarkSecondary and
         * setLightSecondary override together with surface and background.
         */
        public final long getSecondaryColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(-213620359);
                color = ThemeColor.LightColorSecondary;
            } else {
                composer.startReplaceableGroup(-213619335);
                color = ThemeColor.DarkColorSecondary;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Same pattern as getPrimaryColor, choosing between the light and dark tertiary slots.
         */
        public final long getTertiaryColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(-1294257493);
                color = ThemeColor.LightColorTertiary;
            } else {
                composer.startReplaceableGroup(-1294256501);
                color = ThemeColor.DarkColorTertiary;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Same pattern as getPrimaryColor, choosing between the light and dark tertiary-dark
         * slots.
         */
        public final long getTertiaryDarkColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(467593365);
                color = ThemeColor.LightColorTertiaryDark;
            } else {
                composer.startReplaceableGroup(467594485);
                color = ThemeColor.DarkColorTertiaryDark;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Same pattern as getPrimaryColor, for the lightest slots, which the lightest setters
         * override together with the on-colors.
         */
        public final long getLightestColor(Composer composer, int changed) {
            ThemeColor color;
            if (composer.consume(ThemeLocals.getLocalLightTheme())) {
                composer.startReplaceableGroup(-333396019);
                color = ThemeColor.LightColorLightest;
            } else {
                composer.startReplaceableGroup(-333395027);
                color = ThemeColor.DarkColorLightest;
            }
            long value = color.toColor(composer, 6);
            composer.endReplaceableGroup();
            return value;
        }

        /**
         * Builds a new table straight from the given context, bypassing the composition local;
         * overrides still apply through colorFor.
         */
        public final ColorLut createLut(Context ctx) {
            return new ColorLut(ctx);
        }
    }
}
