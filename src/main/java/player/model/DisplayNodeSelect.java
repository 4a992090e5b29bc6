package player.model;

import bh.k_2;

import ci.e_2;

import di.i_2;
import di.l0_2;
import di.w1_2;

import java.util.List;

import zh.q_2;

/**
 * Select display node with selectable values
 */
@zh.j_2
public final class DisplayNodeSelect extends DisplayNodeInteractive {
    public static final Companion Companion = new Companion(null);
	public static final class Serializer implements l0_2<DisplayNodeSelect> {
		public static final Serializer INSTANCE;
		public static final int serializedFieldCount;
		private static final bi.f_2 descriptor;

		static {
			Serializer instance = new Serializer();
			INSTANCE = instance;
			serializedFieldCount = 8;
			// Element order fixes the indices used by e(), d(), writeSelf and the seen1 bits:
			// isFocusRequested is 0 and ariaRole is 8. Reordering names here without updating all
			// four breaks decoding.
			di.x1_2 descriptorBuilder = new di.x1_2("select", instance, 9);
			descriptorBuilder.n("isFocusRequested", true);
			descriptorBuilder.n("values", false);
			descriptorBuilder.n("enabled", false);
			descriptorBuilder.n("selectedIndex", false);
			descriptorBuilder.n("content", false);
			descriptorBuilder.n("id", false);
			descriptorBuilder.n("cssClass", true);
			descriptorBuilder.n("ariaLabel", true);
			descriptorBuilder.n("ariaRole", true);
			descriptor = descriptorBuilder;
		}

		private Serializer() {
		}

		public final bi.f_2 a() {
			return descriptor;
		}

		public zh.c_2<?>[] b() {
			return l0_2.a_2.a(this);
		}

		public final zh.c_2<?>[] e() {
			zh.c_2[] childSerializers = DisplayNodeSelect.getChildSerializers();
			zh.c_2 valuesSerializer = childSerializers[1];
			zh.c_2 enabledSerializer = childSerializers[2];
			di.m2_2 stringSerializer = di.m2_2.a;
			zh.c_2 cssClassSerializer = ai.a_2.t(stringSerializer);
			zh.c_2 ariaLabelSerializer = ai.a_2.t(stringSerializer);
			zh.c_2 ariaRoleSerializer = ai.a_2.t(stringSerializer);
			// One serializer per descriptor index 0 to 8. Only the three optional strings at 6 to
			// 8 go through ai.a_2.t.
			return new zh.c_2[]{i_2.a, valuesSerializer, enabledSerializer, di.u0_2.a, stringSerializer, stringSerializer, cssClassSerializer, ariaLabelSerializer, ariaRoleSerializer};
		}

		public final DisplayNodeSelect d(e_2 decoder) {
			bh.t_2.h(decoder, "decoder");
			bi.f_2 serialDesc = descriptor;
			ci.c_2 input = decoder.c(serialDesc);
			zh.c_2[] childSerializers = DisplayNodeSelect.getChildSerializers();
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
			// Sequential mode reads every element in index order, so all nine bits are marked as
			// seen (511 = 2^9 - 1).
			if (input.A()) {
				isFocusRequested = input.D(serialDesc, 0);
				values = input.w(serialDesc, 1, childSerializers[1], null);
				list = input.w(serialDesc, 2, childSerializers[2], null);
				selectedIndex = input.y(serialDesc, 3);
				content = input.C(serialDesc, 4);
				id = input.C(serialDesc, 5);
				di.m2_2 stringSerializer = di.m2_2.a;
				cssClass = input.s(serialDesc, 6, stringSerializer, null);
				ariaLabel = input.s(serialDesc, 7, stringSerializer, null);
				ariaRole = input.s(serialDesc, 8, stringSerializer, null);
				seen1 = 511;
			} else {
				// Otherwise elements come in any order until g returns -1. Each one sets its seen1
				// bit (1 << index), and an index outside 0 to 8 throws q_2.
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
				selectedIndex = 0;
				while (reading != 0) {
				    int index = input.g(serialDesc);
					switch (index) {
						case -1:
							reading = 0;
							break;
						case 0:
							isFocusRequested = input.D(serialDesc, 0);
							seen1 |= 1;
							break;
						case 1:
							// The previous value is passed in, so a repeated key is decoded
							// against what was already read; scalar fields simply keep the last
							// occurrence.
							values = input.w(serialDesc, 1, childSerializers[1], values);
							seen1 |= 2;
							break;
						case 2:
							list = input.w(serialDesc, 2, childSerializers[2], list);
							seen1 |= 4;
							break;
						case 3:
							selectedIndex = input.y(serialDesc, 3);
							seen1 |= 8;
							break;
						case 4:
							content = input.C(serialDesc, 4);
							seen1 |= 16;
							break;
						case 5:
							id = input.C(serialDesc, 5);
							seen1 |= 32;
							break;
						case 6:
							cssClass = input.s(serialDesc, 6, di.m2_2.a, cssClass);
							seen1 |= 64;
							break;
						case 7:
							ariaLabel = input.s(serialDesc, 7, di.m2_2.a, ariaLabel);
							seen1 |= 128;
							break;
						case 8:
							ariaRole = input.s(serialDesc, 8, di.m2_2.a, ariaRole);
							seen1 |= 256;
							break;
						default:
							throw new q_2(index);
					}
				}
			}
			input.b(serialDesc);
			return new DisplayNodeSelect(seen1, isFocusRequested, values, list, selectedIndex, content, id, cssClass, ariaLabel, ariaRole, null);
		}

		public final void c(ci.f_2 encoder, DisplayNodeSelect value) {
			bh.t_2.h(encoder, "encoder");
			bh.t_2.h(value, "value");
			bi.f_2 serialDesc = descriptor;
			ci.d_2 output = encoder.c(serialDesc);
			DisplayNodeSelect.writeSelf(value, output, serialDesc);
			output.b(serialDesc);
		}
	}

    public static final int serializedFieldCount;
    private static final zh.c_2<Object>[] childSerializers;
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
        // Only the list fields at indices 1 and 2 need a child serializer; the null slots are read
        // and written directly.
        childSerializers = new zh.c_2[]{null, new di.f_2<>(di.m2_2.a), new di.f_2<>(i_2.a), null, null, null, null, null, null};
    }

    public DisplayNodeSelect( int seen1, boolean isFocusRequested,  List values,  List enabled,
									  int selectedIndex,  String content,  String id,  String cssClass,  String ariaLabel,  String ariaRole,  di.h2_2 serializationConstructorMarker) {
        // Bits 1 to 5 must all be set: values, enabled, selectedIndex, content and id are required
        // (2+4+8+16+32 = 62). If any is missing, w1_2.a is called with the seen mask before the
        // base constructor runs.
        if (62 != (seen1 & 62)) {
            w1_2.a(seen1, 62, Serializer.INSTANCE.a());
        }
        super(seen1, isFocusRequested, serializationConstructorMarker);
        this.values = values;
        this.enabled = enabled;
        this.selectedIndex = selectedIndex;
        this.content = content;
        this.id = id;
        // Bits 64, 128 and 256 mark the optional cssClass, ariaLabel and ariaRole; a clear bit
        // leaves the field null whatever argument was passed.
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

    public static final zh.c_2[] getChildSerializers() {
		return childSerializers;
	}

    /**
     * Sends SELECT_OPTION with the index as decimal text, e.g. 2 becomes "2". The index is not
     * checked against values.
     */
    public final void selectOption(int index) {
        DisplayNodeInteractive.dispatchEventDefault(this, DisplayListInputEventType.SELECT_OPTION, String.valueOf(index), null, 4,null);
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public String getId() {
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

		public final zh.c_2<DisplayNodeSelect> serializer() {
			return DisplayNodeSelect.Serializer.INSTANCE;
		}

		public Companion(k_2 marker) {
			this();
		}
	}

	/**
	 * Base-class elements are written first; indices 1 to 5 are then always written.
	 */
	public static final void writeSelf(DisplayNodeSelect self,  ci.d_2 output,  bi.f_2 serialDesc) {
		DisplayNodeInteractive.writeSelf(self, output, serialDesc);
		zh.c_2<Object>[] childSerializers = DisplayNodeSelect.childSerializers;
		output.t(serialDesc, 1, childSerializers[1], self.values);
		output.t(serialDesc, 2, childSerializers[2], self.enabled);
		output.f(serialDesc, 3, self.selectedIndex);
		output.E(serialDesc, 4, self.getContent());
		output.E(serialDesc, 5, self.getId());
		// The optional strings are skipped when null unless output.v asks for index 6. Decoding
		// then leaves bit 64 clear and the constructor restores null, so the value round-trips.
		if (output.v(serialDesc, 6) || self.getCssClass() != null) {
			output.h(serialDesc, 6, di.m2_2.a, self.getCssClass());
		}

		if (output.v(serialDesc, 7) || self.getAriaLabel() != null) {
			output.h(serialDesc, 7, di.m2_2.a, self.getAriaLabel());
		}

		if (output.v(serialDesc, 8) || self.getAriaRole() != null) {
			output.h(serialDesc, 8, di.m2_2.a, self.getAriaRole());
		}

	}

	public String toString() {
        return "DisplayNodeSelect(values=" + this.values + ", enabled=" + this.enabled + ", selectedIndex=" + this.selectedIndex + ", content=" + this.content + ", id=" + this.id + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ")";
    }

    /**
     * isFocusRequested takes no part in equality, hashCode or toString.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeSelect)) {
            return false;
        }
        DisplayNodeSelect that = (DisplayNodeSelect) other;
        if (!bh.t_2.d(this.values, that.values)) return false;
        if (!bh.t_2.d(this.enabled, that.enabled)) return false;
        if (this.selectedIndex != that.selectedIndex) return false;
        if (!bh.t_2.d(this.content, that.content)) return false;
        if (!bh.t_2.d(this.id, that.id)) return false;
        if (!bh.t_2.d(this.cssClass, that.cssClass)) return false;
        if (!bh.t_2.d(this.ariaLabel, that.ariaLabel)) return false;
        if (!bh.t_2.d(this.ariaRole, that.ariaRole)) return false;
        return true;
    }

	public int hashCode() {
        // values, enabled, content and id are dereferenced without a null check; only the three
        // optional strings hash to 0 when null.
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
