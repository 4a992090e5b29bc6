/*
 * Defines the five kinds of display-list input event and a kotlinx.serialization serializer that
 * writes each constant under its own dotted serial name rather than its Java name. The companion
 * builds that serializer the first time it is asked for and hands the cached instance to every
 * later caller.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum DisplayListInputEventType {
    CLICK,
    IMPRESSION,
    TIMER,
    SELECT_OPTION,
    SLIDER_VALUE_CHANGE;

    private static final EnumEntries<DisplayListInputEventType> entries;

    public static final DisplayListInputEventTypeCompanion Companion = new DisplayListInputEventTypeCompanion(null);

    private static final Lazy<KSerializer<Object>> cachedSerializer;

    public static final class DisplayListInputEventTypeCompanion {
        private DisplayListInputEventTypeCompanion() {}

        private final KSerializer lazySerializer() {
            return (KSerializer) getCachedSerializer().getValue();
        }

        public final KSerializer<DisplayListInputEventType> serializer() {
            return lazySerializer();
        }

        public DisplayListInputEventTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final KSerializer createSerializer() {
        // The names array is matched to values() by position, so adding or reordering a constant
        // needs a matching entry at the same index. The all-null annotation arrays mean no
        // constant carries extra serial annotations.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.DisplayListInputEventType", values(),
                new String[]{"BSNative.DisplayList.click", "BSNative.DisplayList.impression",
                        "BSNative.DisplayList.timer", "BSNative.DisplayList.selectOption",
                        "BSNative.DisplayList.valueChanged"}, new Annotation[][]{null, null, null, null, null}, null);
    }

    public static final Lazy getCachedSerializer() {
        return cachedSerializer;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
        // PUBLICATION mode lets concurrent first callers each build a serializer, but only one
        // result is kept and returned to all of them.
        cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
    }
}
