/*
 * Models a context-menu entry made of a title, an icon, an optional callback and a string id, and
 * maps it to and from a serial form with kotlinx.serialization. Decoding goes through
 * ContextMenuButtonSerializer.deserialize, which reads the three string elements, records in a
 * bitmask which ones appeared, then hands values and mask to the mask-checking constructor.
 * Encoding goes through serialize, which opens a structure, lets writeSelf emit the elements and
 * closes it. Title and icon are required, a missing id is replaced by a random UUID, and the
 * callback never enters the serial form.
 */
package player.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.UUID;

@Serializable
public final class ContextMenuButton {

    /**
     * Shared companion whose serializer() returns the single ContextMenuButtonSerializer instance.
     */
    public static final ContextMenuButtonCompanion Companion = new ContextMenuButtonCompanion(null);

    private final String title;

    private final String icon;

    /**
     * Not a serial element; the constructor shown always stores null here, so a decoded button
     * carries no callback.
     */
    private final Function0<Unit> callback;

    /**
     * Serial element 2, marked optional in the descriptor; it is left out of equals, hashCode and
     * toString.
     */
    private final String id;

    /**
     * Bit 1 of seen stands for title, bit 2 for icon and bit 4 for id. Both low bits are required:
     * for seen = 5 (title and id only), 5 & 3 = 1, which is not 3, so a missing-field exception is
     * thrown before any field is set.
     */
    public ContextMenuButton(int seen, String title, String icon, String id, SerializationConstructorMarker constructorId) {

        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ContextMenuButton.ContextMenuButtonSerializer.INSTANCE.getDescriptor());
        }
        this.title = title;
        this.icon = icon;
        this.callback = null;
        // With bit 4 clear the input had no id, so every such decode draws a new UUID; decoding
        // the same text twice gives two different ids.
        if ((seen & 4) == 0) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            this.id = uuid;
        } else {
            this.id = id;
        }
    }

    public static final class ContextMenuButtonCompanion {
        private ContextMenuButtonCompanion() {
        }

        public ContextMenuButtonCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final KSerializer<ContextMenuButton> serializer() {
            return ContextMenuButtonSerializer.INSTANCE;
        }
    }

    /**
     * Emits elements in descriptor order between the caller's beginStructure and endStructure;
     * title and icon have no default and are always written.
     */
    public static final void writeSelf(ContextMenuButton self, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeStringElement(serialDescriptor, 0, self.title);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, self.icon);
        // The default id is a fresh random UUID, so the id is only skipped when it equals a newly generated one.
        if (!compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2)) {
            String id = self.id;
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            if (Intrinsics.areEqual(id, uuid)) {
                return;
            }
        }
        // Reached when the encoder asks for defaults or when the stored id differs from the UUID
        // just drawn above.
        compositeEncoder.encodeStringElement(serialDescriptor, 2, self.id);
    }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Stateless singleton mapping title, icon and id to element indices 0, 1 and 2; INSTANCE and
     * descriptor are assigned once in the static block.
     */
    public static final class ContextMenuButtonSerializer implements GeneratedSerializer<ContextMenuButton> {

        public static final int $stable;

        private static final SerialDescriptor descriptor;

        public static final ContextMenuButton.ContextMenuButtonSerializer INSTANCE;

        private ContextMenuButtonSerializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One string serializer per element, in the same order as the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final ContextMenuButton deserialize(Decoder decoder) {
            int mask;
            String title;
            String icon;
            String id;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor serialDescriptor = descriptor;
            final CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // Sequential mode means the format supplies every element in order, so all three are
            // read directly and the mask is set to 7, that is 1 | 2 | 4.
            if (compositeDecoder.decodeSequentially()) {
                title = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                icon = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                id = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                mask = 7;
            } else {
                title = null;
                id = null;
                icon = null;
                boolean decoding = true;
                mask = 0;
                while (decoding) {
                    // An index of -1 ends the structure, and any index above 2 aborts with
                    // UnknownFieldException. A repeated index overwrites the earlier value and
                    // sets the same bit again.
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        title = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                    } else if (index == 1) {
                        icon = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        mask |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        id = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        mask |= 4;
                    }
                }
            }
            // Closes the structure before construction; the constructor then enforces the required
            // fields from the mask, so mask 3 passes and the button gets a generated id.
            compositeDecoder.endStructure(serialDescriptor);
            return new ContextMenuButton(mask, title, icon, id, null);
        }

        @Override
        public final void serialize(Encoder encoder, ContextMenuButton value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor serialDescriptor = descriptor;
            final CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            ContextMenuButton.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        static {
            ContextMenuButtonSerializer contextMenuButtonSerializer = new ContextMenuButtonSerializer();
            INSTANCE = contextMenuButtonSerializer;
            $stable = 8;
            // Element order here fixes the indices used by writeSelf and deserialize; the true
            // flag on id is what lets input omit it.
            final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.ContextMenuButton", contextMenuButtonSerializer, 3);
            pluginGeneratedSerialDescriptor.addElement("title", false);
            pluginGeneratedSerialDescriptor.addElement("icon", false);
            pluginGeneratedSerialDescriptor.addElement("id", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    /**
     * Compares title, icon and callback but not id, so two buttons decoded from the same text with
     * different random ids are still equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContextMenuButton)) {
            return false;
        }
        ContextMenuButton contextMenuButton = (ContextMenuButton) other;
        return Intrinsics.areEqual(this.title, contextMenuButton.title) && Intrinsics.areEqual(this.icon, contextMenuButton.icon) && Intrinsics.areEqual(this.callback, contextMenuButton.callback);
    }

    public int hashCode() {
        // Folds the same three fields as equals with the factor 31; title and icon are
        // dereferenced without a null check, and a null callback counts as 0.
        int result = ((this.title.hashCode() * 31) + this.icon.hashCode()) * 31;
        Function0<Unit> callback = this.callback;
        return result + (callback == null ? 0 : callback.hashCode());
    }

    public String toString() {
        return "ContextMenuButton(title=" + this.title + ", icon=" + this.icon + ", callback=" + this.callback + ")";
    }
}
