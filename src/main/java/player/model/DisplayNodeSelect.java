/*
 * Models a select control node: a list of option strings, a list of Boolean enabled flags and a
 * chosen index, plus content, id and three optional accessibility and styling strings. It is
 * converted to and from kotlinx.serialization form under the serial name select.
 * Serializer.deserialize reads up to nine elements into locals and records which ones arrived in
 * the seen1 bitmask. It then hands everything to the synthetic constructor, which requires five
 * fields and nulls any optional string whose bit is unset. Encoding goes through writeSelf, where
 * the superclass writes element 0 and this class writes elements 1 to 8. selectOption dispatches a
 * SELECT_OPTION event carrying the index as a decimal string.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Select display node with selectable values
 */
@Serializable
public final class DisplayNodeSelect extends DisplayNodeInteractive {
    public static final Companion Companion = new Companion(null);
	public static final class Serializer implements GeneratedSerializer<DisplayNodeSelect> {
		public static final Serializer INSTANCE;
		public static final int serializedFieldCount;
		private static final SerialDescriptor descriptor;

		static {
			Serializer instance = new Serializer();
			INSTANCE = instance;
			serializedFieldCount = 8;
			// Element order fixes the indices used by childSerializers(), deserialize(), writeSelf and the seen1 bits:
			// isFocusRequested is 0 and ariaRole is 8. Reordering names here without updating all
			// four breaks decoding.
			PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("select", instance, 9);
			descriptorBuilder.addElement("isFocusRequested", true);
			descriptorBuilder.addElement("values", false);
			descriptorBuilder.addElement("enabled", false);
			descriptorBuilder.addElement("selectedIndex", false);
			descriptorBuilder.addElement("content", false);
			descriptorBuilder.addElement("id", false);
			descriptorBuilder.addElement("cssClass", true);
			descriptorBuilder.addElement("ariaLabel", true);
			descriptorBuilder.addElement("ariaRole", true);
			descriptor = descriptorBuilder;
		}

		private Serializer() {
		}

		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}

		public final KSerializer<?>[] childSerializers() {
			KSerializer[] childSerializers = DisplayNodeSelect.getChildSerializers();
			// Indices 1 and 2 are taken from the shared static array. This way deserialize,
			// writeSelf and this descriptor list all use the same list serializer instances.
			KSerializer valuesSerializer = childSerializers[1];
			KSerializer enabledSerializer = childSerializers[2];
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			KSerializer cssClassSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
			KSerializer ariaLabelSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
			KSerializer ariaRoleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
			// One serializer per descriptor index 0 to 8. Only the three optional strings at 6 to
			// 8 go through getNullable.
			return new KSerializer[]{BooleanSerializer.INSTANCE, valuesSerializer, enabledSerializer, IntSerializer.INSTANCE, stringSerializer, stringSerializer, cssClassSerializer, ariaLabelSerializer, ariaRoleSerializer};
		}

		public final DisplayNodeSelect deserialize(Decoder decoder) {
			Intrinsics.checkNotNullParameter(decoder, "decoder");
			SerialDescriptor serialDesc = descriptor;
			CompositeDecoder input = decoder.beginStructure(serialDesc);
			KSerializer[] childSerializers = DisplayNodeSelect.getChildSerializers();
			List list;
			boolean isFocusRequested;
			String ariaLabel;
			String cssClass;
			String id;
			String ariaRole;
			String content;
			int selectedIndex;
			int seen1;
			List values;
			// When the format guarantees descriptor order, all nine elements are read straight
			// through. seen1 is then set to 511, which is 2^9 - 1 with bits 0 to 8 set, marking
			// every field present.
			if (input.decodeSequentially()) {
				isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
				values = (List) input.decodeSerializableElement(serialDesc, 1, childSerializers[1], null);
				list = (List) input.decodeSerializableElement(serialDesc, 2, childSerializers[2], null);
				selectedIndex = input.decodeIntElement(serialDesc, 3);
				content = input.decodeStringElement(serialDesc, 4);
				id = input.decodeStringElement(serialDesc, 5);
				StringSerializer stringSerializer = StringSerializer.INSTANCE;
				cssClass = input.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
				ariaLabel = input.decodeNullableSerializableElement(serialDesc, 7, stringSerializer, null);
				ariaRole = input.decodeNullableSerializableElement(serialDesc, 8, stringSerializer, null);
				seen1 = 511;
			} else {
				// Otherwise elements come in any order until g returns -1. Each one sets its seen1
				// bit (1 << index), and an index outside 0 to 8 throws UnknownFieldException.
				int reading = 1;
				isFocusRequested = false;
				seen1 = 0;
				ariaRole = null;
				ariaLabel = null;
				cssClass = null;
				values = null;
				content = null;
				id = null;
				list = null;
				// These defaults hold only until the element is read. A required field that never
				// arrives keeps its bit clear and fails the mask check in the constructor.
				selectedIndex = 0;
				while (reading != 0) {
				    int index = input.decodeElementIndex(serialDesc);
					switch (index) {
						case -1:
							reading = 0;
							break;
						case 0:
							isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
							seen1 |= 1;
							break;
						case 1:
							// The earlier value is passed as previousValue, so a repeated key is
							// handed to the list serializer together with what was already
							// decoded, rather than starting from null.
							values = (List) input.decodeSerializableElement(serialDesc, 1, childSerializers[1], values);
							seen1 |= 2;
							break;
						case 2:
							list = (List) input.decodeSerializableElement(serialDesc, 2, childSerializers[2], list);
							seen1 |= 4;
							break;
						case 3:
							selectedIndex = input.decodeIntElement(serialDesc, 3);
							seen1 |= 8;
							break;
						case 4:
							content = input.decodeStringElement(serialDesc, 4);
							seen1 |= 16;
							break;
						case 5:
							id = input.decodeStringElement(serialDesc, 5);
							seen1 |= 32;
							break;
						case 6:
							cssClass = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, cssClass);
							seen1 |= 64;
							break;
						case 7:
							ariaLabel = input.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, ariaLabel);
							seen1 |= 128;
							break;
						case 8:
							ariaRole = input.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, ariaRole);
							seen1 |= 256;
							break;
						default:
							throw new UnknownFieldException(index);
					}
				}
			}
			input.endStructure(serialDesc);
			// The trailing null fills the constructor marker parameter. seen1 decides inside the
			// constructor which of the passed values are kept.
			return new DisplayNodeSelect(seen1, isFocusRequested, values, list, selectedIndex, content, id, cssClass, ariaLabel, ariaRole, null);
		}

		public final void serialize(Encoder encoder, DisplayNodeSelect value) {
			Intrinsics.checkNotNullParameter(encoder, "encoder");
			Intrinsics.checkNotNullParameter(value, "value");
			SerialDescriptor serialDesc = descriptor;
			CompositeEncoder output = encoder.beginStructure(serialDesc);
			DisplayNodeSelect.writeSelf(value, output, serialDesc);
			output.endStructure(serialDesc);
		}
	}

    public static final int serializedFieldCount;
    private static final KSerializer<Object>[] childSerializers;
    private final int selectedIndex;
    private final String ariaLabel;
    private final String ariaRole;
    private final List<String> values;
    private final List<Boolean> enabled;
    private final String content;
    private final String id;
    private final String cssClass;

    static {
        serializedFieldCount = 8;
        // Only indices 1 and 2 hold serializers. The other entries are for elements that are read
        // and written with primitive or string calls and never look up this array.
        childSerializers = new KSerializer[]{null, new ArrayListSerializer<>(StringSerializer.INSTANCE), new ArrayListSerializer<>(BooleanSerializer.INSTANCE), null, null, null, null, null, null};
    }

    public DisplayNodeSelect( int seen1, boolean isFocusRequested,  List values,  List enabled,
									  int selectedIndex,  String content,  String id,  String cssClass,  String ariaLabel,  String ariaRole,  SerializationConstructorMarker serializationConstructorMarker) {
        super(seen1, isFocusRequested, serializationConstructorMarker);
        // Bits 1 to 5 must all be set: values, enabled, selectedIndex, content and id are required
        // (2+4+8+16+32 = 62). If any is missing, throwMissingFieldException is called with the seen mask before the
        // base constructor runs.
        if (62 != (seen1 & 62)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 62, Serializer.INSTANCE.getDescriptor());
        }
        this.values = values;
        this.enabled = enabled;
        this.selectedIndex = selectedIndex;
        this.content = content;
        this.id = id;
        // An optional string with a clear bit becomes null. For example, seen1 = 63 (bits 0 to 5)
        // leaves cssClass, ariaLabel and ariaRole all null, even if non-null arguments were
        // passed.
        if ((seen1 & 64) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen1 & 128) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen1 & 256) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    public static final KSerializer[] getChildSerializers() {
		return childSerializers;
	}

    public final void selectOption(int index) {
        // Under Kotlin's $default convention, mask 4 (bit 2) selects the default for the third
        // argument, so the null passed there is not used. For example, selectOption(3) sends the
        // string "3".
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.SELECT_OPTION, String.valueOf(index), null, 4,null);
    }

    @Override
    public String getTypeName() {
        // Returns the content field, which writeSelf encodes as element 4 under the name content.
        return this.content;
    }

    @Override
    public String getSourceId() {
        // Returns the id field, which writeSelf encodes as element 5.
        return this.id;
    }

    public String getAriaLabel() {
        return this.ariaLabel;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final List<String> getValues() {
        return this.values;
    }

    public final List<Boolean> getEnabled() {
        return this.enabled;
    }

	public static final class Companion {
		private Companion() {
		}

		public final KSerializer<DisplayNodeSelect> serializer() {
			return DisplayNodeSelect.Serializer.INSTANCE;
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final void writeSelf(DisplayNodeSelect self,  CompositeEncoder output,  SerialDescriptor serialDesc) {
		DisplayNodeInteractive.writeSelf(self, output, serialDesc);
		KSerializer<Object>[] childSerializers = DisplayNodeSelect.childSerializers;
		// Elements 1 to 5 are written unconditionally because the constructor requires them when
		// reading. Their order has to follow the descriptor indices.
		output.encodeSerializableElement(serialDesc, 1, childSerializers[1], self.values);
		output.encodeSerializableElement(serialDesc, 2, childSerializers[2], self.enabled);
		output.encodeIntElement(serialDesc, 3, self.selectedIndex);
		output.encodeStringElement(serialDesc, 4, self.getTypeName());
		output.encodeStringElement(serialDesc, 5, self.getSourceId());
		// An optional string is written if the format asks for defaults or if the value is
		// non-null. Otherwise it is left out, and on reading its bit stays clear so it comes back
		// as null.
		if (output.shouldEncodeElementDefault(serialDesc, 6) || self.getCssClass() != null) {
			output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.getCssClass());
		}

		if (output.shouldEncodeElementDefault(serialDesc, 7) || self.getAriaLabel() != null) {
			output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.getAriaLabel());
		}

		if (output.shouldEncodeElementDefault(serialDesc, 8) || self.getAriaRole() != null) {
			output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.getAriaRole());
		}

	}

	public String toString() {
        return "DisplayNodeSelect(values=" + this.values + ", enabled=" + this.enabled + ", selectedIndex=" + this.selectedIndex + ", content=" + this.content + ", id=" + this.id + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ")";
    }

    @Override
    public boolean equals(Object other) {
        // Compares the eight fields listed in toString. isFocusRequested is not part of equals,
        // hashCode or toString.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeSelect)) {
            return false;
        }
        DisplayNodeSelect that = (DisplayNodeSelect) other;
        if (!Intrinsics.areEqual(this.values, that.values)) return false;
        if (!Intrinsics.areEqual(this.enabled, that.enabled)) return false;
        if (this.selectedIndex != that.selectedIndex) return false;
        if (!Intrinsics.areEqual(this.content, that.content)) return false;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.cssClass, that.cssClass)) return false;
        if (!Intrinsics.areEqual(this.ariaLabel, that.ariaLabel)) return false;
        if (!Intrinsics.areEqual(this.ariaRole, that.ariaRole)) return false;
        return true;
    }

	public int hashCode() {
        // The five required fields are hashed directly and assumed non-null. Only the three
        // optional strings map null to 0, and the 31-multiplier order follows the field order used
        // in equals.
        int result = this.values.hashCode();
        result = result * 31 + this.enabled.hashCode();
        result = result * 31 + Integer.hashCode(this.selectedIndex);
        result = result * 31 + this.content.hashCode();
        result = result * 31 + this.id.hashCode();
        String optional = this.cssClass;
        result = result * 31 + (optional == null ? 0 : optional.hashCode());
        optional = this.ariaLabel;
        result = result * 31 + (optional == null ? 0 : optional.hashCode());
        optional = this.ariaRole;
        result = result * 31 + (optional == null ? 0 : optional.hashCode());
        return result;
    }
}
