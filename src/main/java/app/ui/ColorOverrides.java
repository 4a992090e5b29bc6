/*
 * Keeps one process-wide snapshot of runtime color overrides keyed by ThemeColor, and tells
 * registered listeners each time it is replaced. Every change goes through setColors on the
 * companion. It builds a new map from the current snapshot and wraps it in a new instance. apply
 * then swaps that instance into the shared static field and calls each listener with it. The named
 * setters only choose which entries one color value covers, so a single call can move several
 * entries together. Readers call getCurrent at the time of use and so see the latest snapshot
 * without subscribing.
 */
package app.ui;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ColorOverrides {
    public static final ColorOverridesCompanion Companion = new ColorOverridesCompanion();
    public static final int limit = 8;
    private static final List<OverrideListener> listeners = new ArrayList<>();
    /**
     * Starts empty, so until a setter runs every lookup falls through to the theme values. Only
     * apply replaces it, and this class never changes a snapshot's map in place.
     */
    private static ColorOverrides current = new ColorOverrides(MapsKt.emptyMap());
    /**
     * Color per entry; an absent key means that entry has no override.
     */
    private final Map<ThemeColor, Integer> overrides;

    /**
     * Private, so instances come only from the companion, which always passes a freshly built map.
     */
    private ColorOverrides(Map<ThemeColor, Integer> overrides) {
        this.overrides = overrides;
    }

    public final Map<ThemeColor, Integer> getOverrides() {
        return overrides;
    }

    public static final class ColorOverridesCompanion {

        private ColorOverridesCompanion() {
        }

        public final ColorOverrides getCurrent() {
            return current;
        }

        public final void addListener(OverrideListener listener) {
            listeners.add(listener);
        }

        /**
         * Removes one matching registration; a listener added twice is called twice per change
         * until it is removed twice.
         */
        public final void removeListener(OverrideListener listener) {
            listeners.remove(listener);
        }

        /**
         * Assigns current before notifying, so a listener that calls getCurrent sees the same
         * instance it was handed. Listeners run synchronously, in the order they were added.
         */
        private void apply(ColorOverrides instance) {
            current = instance;
            for (OverrideListener listener : listeners) {
                listener.onChanged(instance);
            }
        }

        public final void setDarkPrimary(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorPrimary}, v);
        }

        public final void setDarkPrimaryDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorPrimaryDark}, v);
        }

        public final void setDarkPrimaryLive(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorPrimaryLive}, v);
        }

        public final void setDarkSecondary(Integer v) {
            // One value covers secondary, surface and background together; passing null clears all
            // three.
            setColors(new ThemeColor[]{ThemeColor.DarkColorSecondary, ThemeColor.DarkColorSurface,
                    ThemeColor.DarkColorBackground}, v);
        }

        public final void setDarkTertiary(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorTertiary}, v);
        }

        public final void setDarkTertiaryDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorTertiaryDark}, v);
        }

        public final void setDarkColorDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorDark}, v);
        }

        public final void setDarkColorDarkest(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorDarkest}, v);
        }

        public final void setDarkColorLight(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.DarkColorLight}, v);
        }

        public final void setDarkLightest(Integer v) {
            // Lightest also drives the on-secondary, on-primary and on-surface entries, so through
            // this setter they change as a group.
            setColors(new ThemeColor[]{ThemeColor.DarkColorLightest, ThemeColor.DarkColorOnSecondary,
                    ThemeColor.DarkColorOnPrimary, ThemeColor.DarkColorOnSurface}, v);
        }

        public final void setLightPrimary(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorPrimary}, v);
        }

        public final void setLightPrimaryDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorPrimaryDark}, v);
        }

        public final void setLightPrimaryLive(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorPrimaryLive}, v);
        }

        public final void setLightSecondary(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorSecondary, ThemeColor.LightColorSurface,
                    ThemeColor.LightColorBackground}, v);
        }

        public final void setLightTertiary(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorTertiary}, v);
        }

        public final void setLightTertiaryDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorTertiaryDark}, v);
        }

        public final void setLightColorDark(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorDark}, v);
        }

        public final void setLightDarkest(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorDarkest}, v);
        }

        public final void setLightLight(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorLight}, v);
        }

        public final void setLightLightest(Integer v) {
            setColors(new ThemeColor[]{ThemeColor.LightColorLightest, ThemeColor.LightColorOnSecondary,
                    ThemeColor.LightColorOnPrimary, ThemeColor.LightColorOnSurface}, v);
        }

        // A null color removes the overrides for the given names.
        public final void setColors(ThemeColor[] names, Integer color) {
            Map<ThemeColor, Integer> map;
            // Example: with current {DarkColorPrimary=A}, setDarkSecondary(B) yields
            // {DarkColorPrimary=A, DarkColorSecondary=B, DarkColorSurface=B,
            // DarkColorBackground=B}, and a later setDarkSecondary(null) returns to
            // {DarkColorPrimary=A}.
            if (color != null) {
                int value = color.intValue();
                Map<ThemeColor, Integer> existing = getCurrent().getOverrides();
                // Capacity is mapCapacity of the name count, raised to at least 16; for a single
                // name that gives 16.
                Map<ThemeColor, Integer> added = new LinkedHashMap<>(
                        RangesKt.coerceAtLeast(MapsKt.mapCapacity(names.length), 16));
                for (ThemeColor name : names) {
                    added.put(name, value);
                }
                // plus copies existing and then adds added. Keys already present keep their
                // position but take the new value, new keys go to the end, and the old snapshot's
                // map is left as it was.
                map = MapsKt.plus(existing, added);
            } else {
                // Works on a mutable copy so the current snapshot's map is not changed; a name
                // with no override is simply not found by remove.
                Map<ThemeColor, Integer> remaining = MapsKt.toMutableMap(getCurrent().getOverrides());
                for (int i = 0; i < names.length; i++) {
                    remaining.remove(names[i]);
                }
                // toMap copies again, so the new snapshot does not share the mutable working map.
                map = MapsKt.toMap(remaining);
            }
            apply(new ColorOverrides(map));
        }
    }

    /**
     * Called from apply with the new snapshot, after current has already been replaced.
     */
    public interface OverrideListener {

        void onChanged(ColorOverrides instance);
    }
}
