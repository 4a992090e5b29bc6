package player.model;

import bh.k_2;
import bh.t_2;

import bi.f_2;

import ci.d_2;
import ci.e_2;

import di.h2_2;
import di.l0_2;
import di.m2_2;
import di.x1_2;

import zh.c_2;
import zh.q_2;

/**
 * Every element is optional. A missing name decodes to "" and any other missing element to null.
 */
@zh.j_2
public final class ATIPageInfo {
   public static final ATIPageInfo.Companion Companion = new ATIPageInfo.Companion(null);
   private final String name;
   private final String level2;
   private final String chapter1;
   private final String chapter2;
   private final String chapter3;
   private final String chapter4;
   private final String customObject;
   private final String customVars;

   public ATIPageInfo(String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars) {
      // name must be non-null. The remaining seven may be null.
      t_2.h(name, "name");
      this.name = name;
      this.level2 = level2;
      this.chapter1 = chapter1;
      this.chapter2 = chapter2;
      this.chapter3 = chapter3;
      this.chapter4 = chapter4;
      this.customObject = customObject;
      this.customVars = customVars;
   }

   // Each set bit of mask replaces the matching argument with its default
   public ATIPageInfo(String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars, int mask, k_2 marker) {
      this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? null : level2, (mask & 4) != 0 ? null : chapter1, (mask & 8) != 0 ? null : chapter2,
            (mask & 16) != 0 ? null : chapter3, (mask & 32) != 0 ? null : chapter4, (mask & 64) != 0 ? null : customObject,
            (mask & 128) == 0 ? customVars : null);
   }

   public ATIPageInfo() {
      // Mask 255 sets every bit, giving name "" and null for the other seven fields.
      this(null, null, null, null, null, null, null, null, 255, null);
   }

   public static final class Companion {
      private Companion() {
      }

      public final c_2<ATIPageInfo> serializer() {
         return ATIPageInfo.Serializer.INSTANCE;
      }

      public Companion(k_2 marker) {
         this();
      }
   }

   public static final class Serializer implements l0_2<ATIPageInfo> {
      public static final ATIPageInfo.Serializer INSTANCE = new ATIPageInfo.Serializer();
      public static final int fieldCount;
      private static final f_2 descriptor;

      private Serializer() {
      }

      static {
         fieldCount = 8;
         // The serial name is fixed here, so moving or renaming the class does not change the
         // encoded form.
         x1_2 generated = new x1_2("de.briritra.elderio.lib.model.ATIPageInfo", INSTANCE, 8);
         // All eight elements are flagged optional. This matches the decoder constructor, which
         // supplies a default for every clear bit.
         generated.n("name", true);
         generated.n("level2", true);
         generated.n("chapter1", true);
         generated.n("chapter2", true);
         generated.n("chapter3", true);
         generated.n("chapter4", true);
         generated.n("customObject", true);
         generated.n("customVars", true);
         descriptor = generated;
      }

      @Override
      public final f_2 a() {
         return descriptor;
      }

      @Override
      public c_2<?>[] b() {
         return l0_2.a_2.a(this);
      }

      @Override
      public final c_2<?>[] e() {
         m2_2 stringSerializer = m2_2.a;
         // Only element 0 uses the plain string serializer. Elements 1 to 7 are wrapped as
         // nullable, matching the nullable reads in the decoder.
         return new c_2[]{stringSerializer, ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer)};
      }

      @Override
      public final ATIPageInfo d(e_2 decoder){
         t_2.h(decoder, "decoder");
         f_2 desc = this.a();
         boolean seen = false;
         int idx = 0;
         ci.c_2 composite = decoder.c(desc);
         String name = null;
         String level2 = null;
         String chapter1 = null;
         String chapter2 = null;
         String chapter3 = null;
         String chapter4 = null;
         String customObject = null;
         String customVars = null;
         // When elements arrive in declaration order, all eight are read straight through and idx
         // becomes 255, so no defaults are applied.
         if (composite.A()) {
            name = composite.C(desc, 0);
            m2_2 stringSerializer = m2_2.a;
            level2 = composite.s(desc, 1, stringSerializer, level2);
            chapter1 = composite.s(desc, 2, stringSerializer, chapter1);
            chapter2 = composite.s(desc, 3, stringSerializer, chapter2);
            chapter3 = composite.s(desc, 4, stringSerializer, chapter3);
            chapter4 = composite.s(desc, 5, stringSerializer, chapter4);
            customObject = composite.s(desc, 6, stringSerializer, customObject);
            customVars = composite.s(desc, 7, stringSerializer, customVars);
            idx = 255;
         } else {
            seen = true;

            while(seen) {
               int index = composite.g(desc);
               switch(index) {
               case -1:
                  seen = false;
                  break;
               case 0:
                  name = composite.C(desc, 0);
                  idx |= 1;
                  break;
               case 1:
                  level2 = composite.s(desc, 1, m2_2.a, level2);
                  idx |= 2;
                  break;
               case 2:
                  chapter1 = composite.s(desc, 2, m2_2.a, chapter1);
                  idx |= 4;
                  break;
               case 3:
                  chapter2 = composite.s(desc, 3, m2_2.a, chapter2);
                  idx |= 8;
                  break;
               case 4:
                  chapter3 = composite.s(desc, 4, m2_2.a, chapter3);
                  idx |= 16;
                  break;
               case 5:
                  chapter4 = composite.s(desc, 5, m2_2.a, chapter4);
                  idx |= 32;
                  break;
               case 6:
                  customObject = composite.s(desc, 6, m2_2.a, customObject);
                  idx |= 64;
                  break;
               case 7:
                  customVars = composite.s(desc, 7, m2_2.a, customVars);
                  idx |= 128;
                  break;
               default:
                  // An index outside 0 to 7 throws q_2 instead of being ignored.
                  throw new q_2(index);
               }
            }
         }

         composite.b(desc);
         // The deserializing constructor takes idx first, unlike the public constructors.
         return new ATIPageInfo(idx, name, level2, chapter1, chapter2, chapter3, chapter4, customObject, customVars, null);
      }


      @Override
      public final void c(ci.f_2 encoder, ATIPageInfo value) {
         t_2.h(encoder, "encoder");
         t_2.h(value, "value");
         f_2 desc = INSTANCE.a();
         d_2 composite = encoder.c(desc);
         ATIPageInfo.write(value, composite, desc);
         composite.b(desc);
      }
   }

   // Elements holding their default value are written only when the format asks for defaults
   public static final void write(ATIPageInfo self, d_2 output, f_2 desc) {
      if (output.v(desc, 0) || !t_2.d(self.name, "")) {
         output.E(desc, 0, self.name);
      }

      if (output.v(desc, 1) || self.level2 != null) {
         output.h(desc, 1, m2_2.a, self.level2);
      }

      if (output.v(desc, 2) || self.chapter1 != null) {
         output.h(desc, 2, m2_2.a, self.chapter1);
      }

      if (output.v(desc, 3) || self.chapter2 != null) {
         output.h(desc, 3, m2_2.a, self.chapter2);
      }

      if (output.v(desc, 4) || self.chapter3 != null) {
         output.h(desc, 4, m2_2.a, self.chapter3);
      }

      if (output.v(desc, 5) || self.chapter4 != null) {
         output.h(desc, 5, m2_2.a, self.chapter4);
      }

      if (output.v(desc, 6) || self.customObject != null) {
         output.h(desc, 6, m2_2.a, self.customObject);
      }

      if (output.v(desc, 7) || self.customVars != null) {
         output.h(desc, 7, m2_2.a, self.customVars);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ATIPageInfo)) {
         return false;
      } else {
         ATIPageInfo that = (ATIPageInfo)other;
         if (!t_2.d(this.name, that.name)) {
            return false;
         }

         if (!t_2.d(this.level2, that.level2)) {
            return false;
         }

         if (!t_2.d(this.chapter1, that.chapter1)) {
            return false;
         }

         if (!t_2.d(this.chapter2, that.chapter2)) {
            return false;
         }

         if (!t_2.d(this.chapter3, that.chapter3)) {
            return false;
         }

         if (!t_2.d(this.chapter4, that.chapter4)) {
            return false;
         }

         if (!t_2.d(this.customObject, that.customObject)) {
            return false;
         }

         if (!t_2.d(this.customVars, that.customVars)) {
            return false;
         }
      }

      return true;
   }


   @Override
   public int hashCode() {
      // name is hashed without a null check and relies on the non-null rule enforced by the public
      // constructor. Null optional fields add 0.
      int result = this.name.hashCode();
      String value = this.level2;
      int nullHash = 0;
      int part;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      // The extra * 31 here is for chapter1, which is added next. Each later step adds one field
      // and multiplies, so field order affects the hash.
      result = (result * 31 + part) * 31;
      value = this.chapter1;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter2;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter3;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter4;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.customObject;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.customVars;
      part = nullHash;
      if (value != null) {
         part = value.hashCode();
      }

      return result + part;
   }

   @Override
   public String toString() {
      return "ATIPageInfo(name=" + this.name + ", level2=" + this.level2 + ", chapter1=" + this.chapter1 + ", chapter2=" + this.chapter2 + ", chapter3=" + this.chapter3 + ", chapter4=" + this.chapter4 + ", customObject=" + this.customObject + ", customVars=" + this.customVars + ")";
   }

   /**
    * For each clear bit in seen0 the field gets its default: "" for name, null for the rest. The
    * passed argument is ignored in that case.
    */
   public ATIPageInfo(int seen0, String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars, h2_2 serializationConstructorMarker) {
      // The "" default applies only when the element is absent. An explicitly decoded name is kept
      // as given.
      if ((seen0 & 1) == 0) {
         name = "";
      }

      this.name = name;
      String optional;
      if ((seen0 & 2) == 0) {
         optional = null;
      } else {
         optional = level2;
      }

      this.level2 = optional;
      if ((seen0 & 4) == 0) {
         optional = null;
      } else {
         optional = chapter1;
      }

      this.chapter1 = optional;
      if ((seen0 & 8) == 0) {
         optional = null;
      } else {
         optional = chapter2;
      }

      this.chapter2 = optional;
      if ((seen0 & 16) == 0) {
         optional = null;
      } else {
         optional = chapter3;
      }

      this.chapter3 = optional;
      if ((seen0 & 32) == 0) {
         optional = null;
      } else {
         optional = chapter4;
      }

      this.chapter4 = optional;
      if ((seen0 & 64) == 0) {
         optional = null;
      } else {
         optional = customObject;
      }

      this.customObject = optional;
      if ((seen0 & 128) == 0) {
         optional = null;
      } else {
         optional = customVars;
      }

      this.customVars = optional;
   }
}
