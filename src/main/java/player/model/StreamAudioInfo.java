package player.model;

import bh.k_2;

import ci.e_2;

import di.l0_2;
import di.w1_2;

import zh.q_2;

@zh.j_2
public final class StreamAudioInfo {
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element: slot 0 serves kind and slot 2 serves channels. The null slots belong to
     * elements whose serializer is named directly in e(), d() and write().
     */
    private static final zh.c_2<Object>[] CHILD_SERIALIZERS = new zh.c_2[]{AudioStreamKind.Companion.serializer(), null, AudioStreamChannels.Companion.serializer(), null, null};
    private final Integer channelCount;
    private final AudioStreamChannels channels;
    private final String codec;
    private final AudioStreamKind kind;
    private final String languageCode;

    public static final class Serializer implements l0_2<StreamAudioInfo> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int STABILITY;
        private static final bi.f_2 descriptor;

        static {
            STABILITY = 8;
            di.x1_2 desc = new di.x1_2("de.briritra.elderio.lib.model.StreamAudioInfo", INSTANCE, 5);
            desc.n("kind", false);
            desc.n("languageCode", false);
            desc.n("channels", true);
            desc.n("channelCount", true);
            desc.n("codec", true);
            descriptor = desc;
        }

        private Serializer() {
        }

        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        @Override
        public zh.c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override
        public final zh.c_2<?>[] e() {
            // Must follow descriptor order. Slots 0 and 1 are used unwrapped, while the three
            // optional slots go through ai.a_2.t.
            zh.c_2[] serializers = StreamAudioInfo.access$getCHILD_SERIALIZERS$cp();
            zh.c_2 kindSerializer = serializers[0];
            di.m2_2 stringSerializer = di.m2_2.a;
            return new zh.c_2[]{kindSerializer, stringSerializer, ai.a_2.t(serializers[2]), ai.a_2.t(di.u0_2.a), ai.a_2.t(stringSerializer)};
        }

        @Override
        public final StreamAudioInfo d(e_2 decoder) {
            int seen;
            bh.t_2.h(decoder, "decoder");
            bi.f_2 desc = descriptor;
            ci.c_2 input = decoder.c(desc);
            zh.c_2[] serializers = StreamAudioInfo.access$getCHILD_SERIALIZERS$cp();
            AudioStreamKind audioStreamKind = null;
            String languageCode;
            AudioStreamChannels audioStreamChannels;
            Integer num;
            String str;
            if (input.A()) {
                // kind is read with input.w, unlike the optional elements, which are read with
                // input.s.
                audioStreamKind = (AudioStreamKind) input.w(desc, 0, serializers[0], null);
                languageCode = input.C(desc, 1);
                audioStreamChannels = (AudioStreamChannels) input.s(desc, 2, serializers[2], null);
                num = input.s(desc, 3, di.u0_2.a, null);
                str = input.s(desc, 4, di.m2_2.a, null);
                // All five elements are read in index order, so 31 = 2^5 - 1.
                seen = 31;
            } else {
                boolean reading = true;
                int found = 0;
                languageCode = null;
                audioStreamChannels = null;
                num = null;
                str = null;
                while (reading) {
                    // An index of -1 ends the loop. Index n sets bit 1 << n, so codec (4) sets 16.
                    // Any other index throws q_2.
                    int index = input.g(desc);
                    if (index != -1) {
                        if (index == 0) {
                            audioStreamKind = (AudioStreamKind) input.w(desc, 0, serializers[0], audioStreamKind);
                            found |= 1;
                        } else if (index == 1) {
                            languageCode = input.C(desc, 1);
                            found |= 2;
                        } else if (index == 2) {
                            audioStreamChannels = (AudioStreamChannels) input.s(desc, 2, serializers[2], audioStreamChannels);
                            found |= 4;
                        } else if (index == 3) {
                            num = input.s(desc, 3, di.u0_2.a, num);
                            found |= 8;
                        } else if (index != 4) {
                            throw new q_2(index);
                        } else {
                            str = input.s(desc, 4, di.m2_2.a, str);
                            found |= 16;
                        }
                    } else {
                        reading = false;
                    }
                }
                seen = found;
            }
            input.b(desc);
            return new StreamAudioInfo(seen, audioStreamKind, languageCode, audioStreamChannels, num, str, null);
        }

        @Override
        public final void c(ci.f_2 encoder, StreamAudioInfo value) {
            bh.t_2.h(encoder, "encoder");
            bh.t_2.h(value, "value");
            bi.f_2 desc = descriptor;
            ci.d_2 output = encoder.c(desc);
            StreamAudioInfo.write(value, output, desc);
            output.b(desc);
        }
    }

    public StreamAudioInfo(int seen, AudioStreamKind kind, String languageCode, AudioStreamChannels channels, Integer channelCount, String codec, di.h2_2 serializationMarker) {
        // The mask 3 covers kind (bit 1) and languageCode (bit 2), the two elements declared with
        // false. Both are assigned after this check with no null test.
        if (3 != (seen & 3)) {
            w1_2.a(seen, 3, Serializer.INSTANCE.a());
        }
        this.kind = kind;
        this.languageCode = languageCode;
        // If an optional element's bit is clear, its field is set to null whatever argument was
        // passed.
        if ((seen & 4) == 0) {
            this.channels = null;
        } else {
            this.channels = channels;
        }
        if ((seen & 8) == 0) {
            this.channelCount = null;
        } else {
            this.channelCount = channelCount;
        }
        if ((seen & 16) == 0) {
            this.codec = null;
        } else {
            this.codec = codec;
        }
    }

    @Override
    public String toString() {
        return "StreamAudioInfo(kind=" + this.kind + ", languageCode=" + this.languageCode + ", channels=" + this.channels + ", channelCount=" + this.channelCount + ", codec=" + this.codec + ')';
    }

    @Override
    public int hashCode() {
        // kind and languageCode are dereferenced directly. The three optional fields count as 0
        // when null.
        int hashCode = ((this.kind.hashCode() * 31) + this.languageCode.hashCode()) * 31;
        AudioStreamChannels audioStreamChannels = this.channels;
        int i = 0;
        int hashCode2 = (hashCode + (audioStreamChannels == null ? 0 : audioStreamChannels.hashCode())) * 31;
        Integer num = this.channelCount;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.codec;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamAudioInfo)) {
            return false;
        }
        StreamAudioInfo streamAudioInfo = (StreamAudioInfo) obj;
        // kind and channels are compared by reference, and the other fields with bh.t_2.d.
        return this.kind == streamAudioInfo.kind && bh.t_2.d(this.languageCode, streamAudioInfo.languageCode) && this.channels == streamAudioInfo.channels && bh.t_2.d(this.channelCount, streamAudioInfo.channelCount) && bh.t_2.d(this.codec, streamAudioInfo.codec);
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<StreamAudioInfo> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }

    public static final zh.c_2[] access$getCHILD_SERIALIZERS$cp() {
        return CHILD_SERIALIZERS;
    }

    public static final void write(StreamAudioInfo streamAudioInfo, ci.d_2 output, bi.f_2 serialDesc) {
        zh.c_2<Object>[] serializers = CHILD_SERIALIZERS;
        // The required elements 0 and 1 are always written. The optional ones are written only
        // when non-null or when output.v returns true for their index.
        output.t(serialDesc, 0, serializers[0], streamAudioInfo.kind);
        output.E(serialDesc, 1, streamAudioInfo.languageCode);
        if (output.v(serialDesc, 2) || streamAudioInfo.channels != null) {
            output.h(serialDesc, 2, serializers[2], streamAudioInfo.channels);
        }
        if (output.v(serialDesc, 3) || streamAudioInfo.channelCount != null) {
            output.h(serialDesc, 3, di.u0_2.a, streamAudioInfo.channelCount);
        }
        if (output.v(serialDesc, 4) || streamAudioInfo.codec != null) {
            output.h(serialDesc, 4, di.m2_2.a, streamAudioInfo.codec);
        }
    }
}
