/*
 * Enumerates three stream aspect ratios that serialize as ratio strings rather than as the
 * constant names. A lazily created enum serializer, reached through the companion's serializer(),
 * maps each constant to its string by position, and entries holds the constants as an enum entry
 * list.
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

@Serializable()
public enum StreamAspectRatio {
    
    Aspect_16_9,
    
    Aspect_1_1,
    
    Aspect_4_3;
    /**
     * Created on the first request through the companion; concurrent first calls may build it more
     * than once, but all of them get the value that was published first.
     */
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
    public static final StreamAspectRatio.StreamAspectRatioCompanion Companion = new StreamAspectRatio.StreamAspectRatioCompanion(null);
    private static final EnumEntries<StreamAspectRatio> entries = EnumEntriesKt.enumEntries(values());
    
    StreamAspectRatio() {
    }
    
    // Serial names of the constants are "16:9", "1:1" and "4:3".
    private static final KSerializer<Object> createSerializer() {
        // The name array is matched to values() by position, so reordering the constants without
        // reordering the strings would change their serialized form; the null annotation entries
        // mean no annotations for any constant.
        return (KSerializer) EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.StreamAspectRatio", values(),
                new String[]{"16:9", "1:1", "4:3"}, new Annotation[][]{null, null, null}, null);
    }
    
    public static final Lazy<KSerializer<Object>> getSerializerLazy() {
        return serializerLazy;
    }
    
    public static final class StreamAspectRatioCompanion {
        
        private StreamAspectRatioCompanion() {
            super();
        }
        
        public StreamAspectRatioCompanion(DefaultConstructorMarker marker) {
            this();
        }
        
        private final KSerializer<StreamAspectRatio> getCachedSerializer() {
            return (KSerializer) StreamAspectRatio.getSerializerLazy().getValue();
        }
        
        public final KSerializer<StreamAspectRatio> serializer() {
            return getCachedSerializer();
        }
    }
}
