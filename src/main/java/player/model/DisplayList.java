/*
 * Holds one decoded display list: an id, a title, a back flag, a tree of DisplayNodeBase children
 * and an optional focus request, linked to a player view through a weak reference.
 * DisplayListCompanion.fromJson decodes JSON through kotlinx.serialization, sets that reference
 * and attaches each top-level child to the list. DisplayListSerializer reads and writes the five
 * serial elements; the player is never part of the serial form. applyUpdate finds the node named
 * by a DisplayNodeUpdate and rebuilds each parent above it as a copy, returning a new list built
 * from those copies. back, close and sendEvent forward string payloads to the view while it is
 * still reachable.
 */
package player.model;

import android.view.View;

import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.EldeRioView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

/**
 * Implementing DisplayNodeParent lets the recursive search and the upward rebuild in applyUpdate
 * treat the list like any other parent node. Every field except player is final, so a changed list
 * is always a new instance made through copy or copyDefault.
 */
@Serializable
public final class DisplayList implements DisplayNodeParent {
    /**
     * Compared with DisplayNodeUpdate.getListId in applyUpdate; an update carrying a different id
     * leaves this list untouched.
     */
    private final String id;
    private final String title;
    private final boolean showBack;
    /**
     * The array is stored and returned by reference in the constructor, getChildren and
     * copyDefault, so writing into the returned array changes this list and any copy that took it
     * unchanged.
     */
    private final DisplayNodeBase[] children;
    /**
     * Optional. It is null when the JSON omits it, and applyUpdate's rebuilt list always has it
     * null.
     */
    private final String focusRequest;
    /**
     * Weak so the list does not keep the view alive. It is not a serial element, so decoding
     * leaves it null until fromJson or setPlayer fills it. It is the only mutable field.
     */
    private WeakReference<EldeRioView<? extends View>> player;

    /**
     * Indexed by serial element. Only slot 3, children, holds a serializer; the string, boolean
     * and nullable-string elements use built-in serializers directly.
     */
    private static final KSerializer<Object>[] childSerializers;

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getShowBack() {
        return this.showBack;
    }

    public final String getFocusRequest() {
        return this.focusRequest;
    }

    public final WeakReference<EldeRioView<? extends View>> getPlayer() {
        return this.player;
    }

    /**
     * Replacing or clearing the reference redirects or silences every later sendEvent, back and
     * close on this list.
     */
    public final void setPlayer(WeakReference<EldeRioView<? extends View>> player) {
        this.player = player;
    }

    @Override
    public DisplayNodeBase[] getChildren() {
        return this.children;
    }

    /**
     * The children array is used as given, so the new list shares its nodes with whichever list or
     * caller supplied them.
     */
    public final DisplayList copy(String id, String title, boolean showBack, DisplayNodeBase[] children, String focusRequest, WeakReference<EldeRioView<? extends View>> player) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(children, "children");
        return new DisplayList(id, title, showBack, children, focusRequest, player);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (!(o instanceof DisplayList)) {
                return false;
            } else {
                DisplayList other = (DisplayList)o;
                if (!Intrinsics.areEqual(this.id, other.id)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, other.title)) {
                    return false;
                } else if (this.showBack != other.showBack) {
                    return false;
                } else if (!Intrinsics.areEqual(this.children, other.children)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.focusRequest, other.focusRequest)) {
                    return false;
                } else {
                    // WeakReference keeps Object.equals, so two lists bound through separate
                    // WeakReference objects to the same view compare unequal.
                    return Intrinsics.areEqual(this.player, other.player);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order equals checks them, multiplying by 31 between steps. id
        // and title are taken as non-null; a null focusRequest or player adds 0.
        int result = this.id.hashCode();
        result = (result * 31 + this.title.hashCode()) * 31 + Boolean.hashCode(this.showBack);
        // Arrays.hashCode hashes the children element by element, so this term follows the
        // contents of the array rather than its identity.
        result = (result * 31 + Arrays.hashCode(this.children)) * 31;
        int playerHash = 0;
        String focus = this.focusRequest;
        int focusHash;
        if (focus == null) {
            focusHash = 0;
        } else {
            focusHash = focus.hashCode();
        }

        result = (result + focusHash) * 31;
        // The WeakReference object's own identity hash is used, not the hash of the view it points
        // to.
        WeakReference playerRef = this.player;
        if (playerRef != null) {
            playerHash = playerRef.hashCode();
        }
        return result + playerHash;
    }

    @Override
    public String toString() {
        return "DisplayList(id=" + this.id + ", title=" + this.title + ", showBack=" + this.showBack + ", children=" + Arrays.toString(this.children) + ", focusRequest=" + this.focusRequest + ", player=" + this.player + ')';
    }

    // Looks for an interactive node with the given id among the direct children first, then depth-first in nested parents.
    private final DisplayNodeInteractive findInteractive(DisplayNodeParent node, String id) {
        // Only children are tested, never the starting node itself, so applyUpdate, which starts
        // at the list, cannot target the list.
        DisplayNodeBase[] children = node.getChildren();
        DisplayNodeBase match = null;
        for (DisplayNodeBase child : children) {
            // Matches on getSourceId. The first direct child with that id wins, so it hides any
            // deeper node sharing the id.
            if (child instanceof DisplayNodeInteractive && Intrinsics.areEqual(((DisplayNodeInteractive) child).getSourceId(), id)) {
                match = child;
                break;
            }
        }

        if (match != null) {
            return (DisplayNodeInteractive) match;
        }

        DisplayNodeInteractive result = null;
        // Second pass: recurse into each child that is itself a parent, in array order, and return
        // the first non-null hit. Null means no interactive node in the subtree carries the id,
        // which is also the result when every array is empty.
        DisplayNodeBase[] nested = node.getChildren();
        for (DisplayNodeBase child : nested) {
            DisplayNodeInteractive found;
            if (child instanceof DisplayNodeParent) {
                found = this.findInteractive((DisplayNodeParent) child, id);
            } else {
                found = null;
            }

            if (found != null) {
                result = found;
                break;
            }
        }
        return result;
    }

    /**
     * Returns this list unchanged when the update names another list, no node matches, the matched
     * node has no parent, or the walk meets an unhandled parent kind. An unlisted container kind
     * throws instead. In every other case it returns a new list.
     */
    public final DisplayList applyUpdate(DisplayNodeUpdate update) {
        Intrinsics.checkNotNullParameter(update, "it");
        // Updates are addressed to one list by id; a foreign update is ignored by returning this.
        if (!Intrinsics.areEqual(this.id, update.getListId())) {
            return this;
        }

        // The target is found by the update node's own source id, so the update node and the node
        // it replaces share that id.
        Object current = this.findInteractive(this, update.getUpdate().getSourceId());
        DisplayNodeBase updated = update.getUpdate();
        DisplayNodeParent parent;
        // walk up the tree, replacing each changed node by its updated copy in a copy of its parent
        for (; current != null; current = parent) {
            // Each pass moves one level up. current is the node being replaced, updated its
            // replacement, parent the node holding it. A node without a parent ends the walk and
            // returns this.
            parent = ((DisplayNodeBase) current).getParent();
            if (parent == null) {
                break;
            }

            DisplayNodeBase[] children = parent.getChildren();
            // The parent's children are copied into a fresh array, leaving the parent's own array
            // untouched. Every child equal to current is swapped for updated, because areEqual
            // compares by equals rather than by identity.
            Collection<DisplayNodeBase> replaced = new ArrayList<>(children.length);
            // Stays 0 through the copy loop and only serves as the start position of the attach
            // loop.
            int index = 0;
            for (DisplayNodeBase child : children) {
                if (Intrinsics.areEqual(child, current)) {
                    child = updated;
                }
                replaced.add(child);
            }
            DisplayNodeBase[] array = replaced.toArray(new DisplayNodeBase[0]);

            // Reaching the list ends the walk. Mask 39 (binary 100111) keeps id, title, showBack
            // and player from the old list, takes the new array as children and takes the null
            // passed for focusRequest, so the result has no focus request.
            if (parent instanceof DisplayList) {
                DisplayList list = copyDefault((DisplayList) parent, null, null, false, array, null, null, 39, null);
                // Every top-level child, whether new or reused, is attached to the new list with
                // the list as both arguments, as fromJson does after decoding.
                DisplayNodeBase[] listChildren = list.getChildren();
                int length = listChildren.length;
                for (; index < length; index++) {
                    listChildren[index].attach(list, list);
                }
                return list;
            }

            // Any other parent is rebuilt as a copy of its own kind holding the new array, and
            // that copy becomes updated for the next level up. Read as in copyDefault, masks 61,
            // 62 and 123 each leave clear only the bit for the position where the array is passed:
            // the second, first and third position.
            if (parent instanceof DisplayContainerNode) {
                DisplayContainerNode container = (DisplayContainerNode) parent;
                if (container instanceof DisplayNodeHContainer) {
                    updated = DisplayNodeHContainer.copy$default((DisplayNodeHContainer) parent, false, array, null, null, null, null, 61, null);
                } else if (container instanceof DisplayNodeScrollingHContainer) {
                    updated = DisplayNodeScrollingHContainer.copyWithDefaults((DisplayNodeScrollingHContainer) parent, array, null, null, null, null, null, 62, null);
                } else {
                    if (!(container instanceof DisplayColumnGroup)) {
                        // A plain container kind not listed here stops the whole update with
                        // NoWhenBranchMatchedException rather than returning.
                        throw new NoWhenBranchMatchedException();
                    }

                    updated = DisplayColumnGroup.copyDefault((DisplayColumnGroup) parent, false, array, null, null, null, null, 61, null);
                }
            } else {
                // A parent that is neither a plain nor an interactive container is logged and the
                // update is abandoned, returning this list.
                if (!(parent instanceof DisplayContainerNodeInteractive)) {
                    EldeRioLog.error("[DisplayList]", "UNHANDLED UPDATE - unclassified parent");
                    return this;
                }
                if (!((DisplayContainerNodeInteractive) parent instanceof DisplayNodeUpdatingVContainer)) {
                    // Among interactive containers only DisplayNodeUpdatingVContainer can be
                    // rebuilt; any other kind throws.
                    throw new NoWhenBranchMatchedException();
                }
                updated = DisplayNodeUpdatingVContainer.copy$default((DisplayNodeUpdatingVContainer) parent, false, null, array, null, null, null, null, 123, null);
            }
        }
        return this;
    }

    /**
     * Sends a fixed back payload; nothing is delivered if no view is reachable.
     */
    public final void back() {
        String payload = "{type: 'BSNative.DisplayList.back'}";
        this.sendEvent(payload);
    }

    /**
     * Sends a fixed close payload; like back, it goes through sendEvent's reachability checks.
     */
    public final void close() {
        String payload = "{type: 'BSNative.DisplayList.close'}";
        this.sendEvent(payload);
    }

    public final void sendEvent(String payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        // The payload is logged on every call, even when it cannot be delivered.
        EldeRioLog.verbose("[DisplayList]", "dispatchEvent " + payload);
        Reference playerRef = this.player;
        // Delivery needs both a set reference and a view that has not been garbage-collected;
        // otherwise the payload is dropped without an error.
        if (playerRef != null) {
            EldeRioView view = (EldeRioView) playerRef.get();
            if (view != null) {
                view.sendEventPayload(payload);
            }
        }
    }

    /**
     * id, title and children must be non-null and are checked here; focusRequest and player may be
     * null.
     */
    public DisplayList(String id, String title, boolean showBack, DisplayNodeBase[] children, String focusRequest, WeakReference<EldeRioView<? extends View>> player) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(children, "children");
        this.id = id;
        this.title = title;
        this.showBack = showBack;
        this.children = children;
        this.focusRequest = focusRequest;
        this.player = player;
    }

    // used by the generated serializer
    public DisplayList(int seen, String id, String title, boolean showBack, DisplayNodeBase[] children, String focusRequest, SerializationConstructorMarker marker) {
        // seen holds one bit per serial element in descriptor order: 1 id, 2 title, 4 showBack, 8
        // children, 16 focusRequest. All of the low four are required, so for example seen 23
        // (binary 10111) lacks 8 and throws a missing-field exception.
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, DisplayList.DisplayListSerializer.INSTANCE.getDescriptor());
        }

        this.id = id;
        this.title = title;
        this.showBack = showBack;
        this.children = children;
        // focusRequest is taken only when its bit shows it was decoded; otherwise it is null
        // whatever argument was passed.
        if ((seen & 16) == 0) {
            this.focusRequest = null;
        } else {
            this.focusRequest = focusRequest;
        }
        // The view is not part of the serial form; fromJson supplies it after decoding.
        player = null;
    }


    public static final void writeSelf(DisplayList self, CompositeEncoder output, SerialDescriptor desc) {
        KSerializer<Object>[] serializers = childSerializers;
        // Elements are written in descriptor order. id, title, showBack and children are always
        // written, children with the array serializer from slot 3.
        output.encodeStringElement(desc, 0, self.id);
        output.encodeStringElement(desc, 1, self.title);
        output.encodeBooleanElement(desc, 2, self.showBack);
        output.encodeSerializableElement(desc, 3, serializers[3], self.getChildren());

        // focusRequest is skipped when the format does not ask for defaults and the value is null,
        // so a null request leaves no entry unless defaults are requested.
        boolean encodeDefault = output.shouldEncodeElementDefault(desc, 4);
        boolean hasFocusRequest = true;
        if (!encodeDefault) {
            String focus = self.focusRequest;
            if (focus == null) {
                hasFocusRequest = false;
            }

            if (!hasFocusRequest) {
                return;
            }
        }

        output.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, self.focusRequest);
    }

    public static final KSerializer[] getChildSerializers() {
        return DisplayList.childSerializers;
    }

    static
    {
        // Children are written as an array of DisplayNodeBase, each element going through
        // DisplayNodeBase's companion serializer; the other four slots stay null.
        childSerializers = new KSerializer[]{null, null, null, new ReferenceArraySerializer(Reflection.getOrCreateKotlinClass(DisplayNodeBase.class), (KSerializer)DisplayNodeBase.Companion.serializer()), null};
    }

    public static final int SERIAL_SLOT_BITS = 8;

    public static final DisplayListCompanion Companion = new DisplayListCompanion(null);

    // copy() with default arguments: every bit set in mask keeps the list's own value for that field
    public static DisplayList copyDefault(DisplayList displayList, String id, String title, boolean showBack, DisplayNodeBase[] children, String focusRequest, WeakReference player, int mask, Object marker) {

        // Example: mask 8 keeps only children from displayList and takes the other five values
        // from the arguments, while mask 63 keeps all six fields. The marker argument is not read.
        if ((mask & 1) != 0) {
            id = displayList.id;
        }

        if ((mask & 2) != 0) {
            title = displayList.title;
        }

        if ((mask & 4) != 0) {
            showBack = displayList.showBack;
        }

        if ((mask & 8) != 0) {
            children = displayList.children;
        }

        if ((mask & 16) != 0) {
            focusRequest = displayList.focusRequest;
        }

        if ((mask & 32) != 0) {
            player = displayList.player;
        }

        // Goes through copy, so the non-null checks on id, title and children apply to whichever
        // values the mask selected.
        return displayList.copy(id, title, showBack, children, focusRequest, player);
    }


    /**
     * Reads and writes a DisplayList as five elements, id, title, showBack, children and
     * focusRequest, with indices 0 to 4 shared by the descriptor, writeSelf and deserialize.
     */
    public static final class DisplayListSerializer implements GeneratedSerializer<DisplayList> {
        public static final int SERIAL_SLOT_BITS = 8;
        public static final DisplayList.DisplayListSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private DisplayListSerializer() {}

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Order matches element indices 0 to 4. focusRequest gets a nullable string
            // serializer, and children gets the array serializer from DisplayList's slot 3.
            final KSerializer<Object>[] serializers = DisplayList.getChildSerializers();
            final KSerializer<String> serializer = StringSerializer.INSTANCE;
            final KSerializer<Object> childrenSerializer = serializers[3];
            final KSerializer<String> nullable = BuiltinSerializersKt.getNullable(serializer);
            return new KSerializer[] { serializer, serializer, BooleanSerializer.INSTANCE, childrenSerializer, nullable };
        }

        @Override
        public final DisplayList deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            final SerialDescriptor desc = this.getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(desc);
            final KSerializer<Object>[] serializers = DisplayList.getChildSerializers();
            DisplayNodeBase[] children;
            String id;
            String focusRequest;
            boolean showBack;
            int seen;
            String title;

            // When the format decodes sequentially, all five elements are read in index order and
            // counted as present, 31 being all five bits.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(desc, 0);
                title = input.decodeStringElement(desc, 1);
                showBack = input.decodeBooleanElement(desc, 2);
                children = (DisplayNodeBase[]) input.decodeSerializableElement(desc, 3, serializers[3], null);
                focusRequest = (String) input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, null);
                seen = 31;
            }
            else {
                // Otherwise elements may arrive in any order until decodeElementIndex returns -1,
                // the end of the structure, and each element read sets its own bit in seen.
                boolean reading = true;
                showBack = false;
                id = null;
                title = null;
                children = null;
                focusRequest = null;
                seen = 0;
                while (reading) {
                    final int elementIndex = input.decodeElementIndex(desc);
                    if (elementIndex != -1) {
                        if (elementIndex != 0) {
                            if (elementIndex != 1) {
                                if (elementIndex != 2) {
                                    if (elementIndex != 3) {
                                        if (elementIndex != 4) {
                                            // An index outside 0 to 4 raises UnknownFieldException
                                            // instead of being skipped.
                                            throw new UnknownFieldException(elementIndex);
                                        }
                                        focusRequest = (String) input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, focusRequest);
                                        seen |= 0x10;
                                    }
                                    else {
                                        children = (DisplayNodeBase[]) input.decodeSerializableElement(desc, 3, serializers[3], children);
                                        seen |= 0x8;
                                    }
                                }
                                else {
                                    showBack = input.decodeBooleanElement(desc, 2);
                                    seen |= 0x4;
                                }
                            }
                            else {
                                title = input.decodeStringElement(desc, 1);
                                seen |= 0x2;
                            }
                        }
                        else {
                            id = input.decodeStringElement(desc, 0);
                            seen |= 0x1;
                        }
                    }
                    else {
                        reading = false;
                    }
                }
            }
            // Missing required elements are detected only after this point, by the seen check in
            // the serial constructor.
            input.endStructure(desc);

            return new DisplayList(seen, id, title, showBack, children, focusRequest, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayList value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            // writeSelf needs the open composite encoder, and the structure must be closed
            // afterwards.
            CompositeEncoder output = encoder.beginStructure(desc);
            DisplayList.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        static {
            // Five elements in the same order as the indices above. Only focusRequest is marked
            // optional, matching the required mask 15 in the serial constructor.
            INSTANCE = new DisplayList.DisplayListSerializer();
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.DisplayList", (GeneratedSerializer)INSTANCE, 5);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("title", false);
            serialDescriptor.addElement("showBack", false);
            serialDescriptor.addElement("children", false);
            serialDescriptor.addElement("focusRequest", true);
            descriptor = (SerialDescriptor)serialDescriptor;
        }
    }

    public static final class DisplayListCompanion  {
        private DisplayListCompanion() {
        }

        /**
         * Returns null for null input. The JSON is decoded as a DisplayListEvent and its data
         * becomes the list. A given view is held weakly, and each top-level child is attached with
         * the list as both arguments. Any Throwable from decoding, setting the player or attaching
         * is rethrown wrapped in IllegalArgumentException.
         */
        public final DisplayList fromJson(String json, EldeRioView<? extends View> player) {
            WeakReference<EldeRioView<? extends View>> noPlayer = null;
            DisplayList list = null;
            if (json != null) {
                try {
                    Json format = JsonHolder.getJson();
                    list = format.decodeFromString(DisplayListEvent.Companion.serializer(), json).getData();
                    // A null player leaves the reference null, so later events from this list are
                    // dropped.
                    list.setPlayer(player != null ? new WeakReference<>(player) : noPlayer);
                    DisplayNodeBase[] children = list.getChildren();
                    for (DisplayNodeBase child : children) {
                        child.attach(list, list);
                    }
                } catch (Throwable e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return list;
        }

        public final KSerializer<DisplayList> serializer() {
            return DisplayList.DisplayListSerializer.INSTANCE;
        }

        public DisplayListCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
