/*
 * Lists four kinds of position event and converts each to and from text. createSerializer gives
 * END, STOP and SET_PLAYHEAD_POSITION lower-camel-case serial names, and the companion's
 * fromCamelCase maps those same three strings back to constants, sending anything else to UNKNOWN.
 * The serializer is built once, on first use, through a lazy delegate, and the companion's
 * serializer() method reads it from there.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import org.jetbrains.annotations.NotNull;

@Serializable
public enum AgfPositionType {
    UNKNOWN,
    END,
    STOP,
    SET_PLAYHEAD_POSITION;

    @NotNull
    private static final EnumEntries<AgfPositionType> lookupTable = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final AgfPositionTypeCompanion Companion;
    @NotNull
    private static final Lazy<KSerializer<Object>> serializer$delegate;

    // Serial names per constant; UNKNOWN keeps its own name
    private static final KSerializer createSerializer() {
        // The names array and the annotations array are matched to values() by position. Adding or
        // reordering a constant needs the same change in both arrays, or the constants get the
        // wrong serial names.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.AGFPositionType", values(), new String[]{null, "end", "stop", "setPlayheadPosition"}, new Annotation[][]{null, null, null, null}, null);
    }

    @NotNull
    public static final Lazy<KSerializer<Object>> getSerializer$delegate() {
        return serializer$delegate;
    }

    static {
        AgfPositionTypeCompanion companion = new AgfPositionTypeCompanion((DefaultConstructorMarker)null);
        Companion = companion;
        // PUBLICATION lets racing threads each build a serializer, but every caller then gets the
        // first stored result. The method reference defers the work until getValue is first
        // called.
        serializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AgfPositionType::createSerializer);
    }


    public static final class AgfPositionTypeCompanion {
        private AgfPositionTypeCompanion() {
        }

        private final KSerializer<AgfPositionType> getSerializer() {
            return (KSerializer)AgfPositionType.getSerializer$delegate().getValue();
        }

        // Unrecognised names map to UNKNOWN
        @NotNull
        public final AgfPositionType fromCamelCase(@NotNull String camelCase) {
            Intrinsics.checkNotNullParameter(camelCase, "camelCase");
            AgfPositionType type;
            // The hash only selects a candidate branch, and equals then confirms it, so a
            // different string with the same hash still falls to UNKNOWN. Matching is
            // case-sensitive: "End" returns UNKNOWN, and so does "UNKNOWN", by the default branch.
            switch(camelCase.hashCode()) {
                case -1097841441:
                    if (camelCase.equals("setPlayheadPosition")) {
                        type = AgfPositionType.SET_PLAYHEAD_POSITION;
                        break;
                    }

                    type = AgfPositionType.UNKNOWN;
                    break;
                case 100571:
                    if (camelCase.equals("end")) {
                        type = AgfPositionType.END;
                        break;
                    }

                    type = AgfPositionType.UNKNOWN;
                    break;
                case 3540994:
                    if (camelCase.equals("stop")) {
                        type = AgfPositionType.STOP;
                        break;
                    }

                    type = AgfPositionType.UNKNOWN;
                    break;
                default:
                    type = AgfPositionType.UNKNOWN;
            }

            return type;
        }

        @NotNull
        public final KSerializer<AgfPositionType> serializer() {
            return this.getSerializer();
        }

        public AgfPositionTypeCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
