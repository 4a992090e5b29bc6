package de.briritra.elderio.lib;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

/**
 * Base of the events the SDK sends to the player page (playlist and cast events). Element 0 of
 * every subclass's serial form is "type", the event name the page dispatches on.
 */
public abstract class EldeRioEventBase {
    private final String type;

    public EldeRioEventBase(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    // used by the subclasses' generated serializers, which check the required fields themselves
    public EldeRioEventBase(int seen, String type, SerializationConstructorMarker marker) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static final void writeBase(EldeRioEventBase self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.type);
    }

    // the event as the JSON text the page receives
    public abstract String toJson();
}
