/*
 * Enumerates three image kinds whose serial names differ from the constant names: PREVIEW is
 * written as preview, AUDIO as audio and MATURITY_BLOCKED as maturityContentBlocked. The
 * companion's serializer() builds the enum serializer lazily on first use and returns that same
 * instance afterwards.
 */
package player.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import java.lang.annotation.Annotation;

@Serializable
public enum MetaImageType {

    PREVIEW, AUDIO, MATURITY_BLOCKED;

    private static final EnumEntries<MetaImageType> entries = EnumEntriesKt.enumEntries(values());

    public static final MetaImageTypeSerializer Companion = new MetaImageTypeSerializer(null);

    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, MetaImageType::createSerializer);

    public static final class MetaImageTypeSerializer {
        private MetaImageTypeSerializer() {
        }
        private final KSerializer getSerializerInstance() {
            return (KSerializer) MetaImageType.getLazySerializer().getValue();
        }
        public MetaImageTypeSerializer(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final KSerializer<MetaImageType> serializer() {
            return getSerializerInstance();
        }
    }

    private static final KSerializer createSerializer() {
        // The name array is matched to values() by position, so reordering the constants without
        // reordering the names would change which text each constant reads and writes.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.MetaImageType", MetaImageType.values(), new String[]{"preview", "audio", "maturityContentBlocked"}, new Annotation[][]{null, null, null}, null);
    }

    public static final Lazy getLazySerializer() {
        return lazySerializer;
    }
}
