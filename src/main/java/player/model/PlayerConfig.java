package player.model;

import bh.k_2;
import bh.n0_2;

import ci.e_2;

import di.l0_2;
import di.w1_2;

import ei.s_2;

import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import zh.q_2;

/**
 * Five serialized fields. generic, web, ios and android may be absent and are then null.
 * pluginData must be present in decoded input.
 */
@zh.j_2
public final class PlayerConfig {
    public static final PlayerConfigCompanion Companion = new PlayerConfigCompanion(null);
    public static final int $stable;
    private static final zh.c_2<Object>[] childSerializers;
    private final GenericConfig generic;
    private final WebConfig web;
    private final EmbeddedConfig ios;
    private final EmbeddedConfig android;
    private final Map<String, JsonObject> pluginData;

    static {
        $stable = 8;
        // Only index 4 (pluginData) needs a serializer built here: a map with string keys and
        // JsonObject values. The four null slots belong to fields whose serializers are named
        // directly in e() and writeSelf.
        childSerializers = new zh.c_2[]{null, null, null, null,
                new di.z0_2<>(di.m2_2.a, new zh.a_2<>(n0_2.b(JsonObject.class), s_2.a, new zh.c_2[0]))};
    }

    // seen is the bit mask of the fields that were present in the input
    public PlayerConfig(int seen, GenericConfig genericConfig, WebConfig webConfig, EmbeddedConfig iosConfig, EmbeddedConfig androidConfig, Map<String, JsonObject> map, di.h2_2 marker) {
        // Bit 16 is pluginData, the only field registered with false in the descriptor. The other
        // four bits only choose between the passed value and null.
        if (16 != (seen & 16)) {
            w1_2.a(seen, 16, PlayerConfigSerializer.INSTANCE.a());
        }
        if ((seen & 1) == 0) {
            this.generic = null;
        } else {
            this.generic = genericConfig;
        }
        if ((seen & 2) == 0) {
            this.web = null;
        } else {
            this.web = webConfig;
        }
        if ((seen & 4) == 0) {
            this.ios = null;
        } else {
            this.ios = iosConfig;
        }
        if ((seen & 8) == 0) {
            this.android = null;
        } else {
            this.android = androidConfig;
        }
        this.pluginData = map;
    }

    public static final zh.c_2[] getChildSerializers() {
        return childSerializers;
    }

    public static final void writeSelf(PlayerConfig self, ci.d_2 output, bi.f_2 serialDesc) {
        zh.c_2<Object>[] serializers = childSerializers;
        // A nullable field is written when it is non-null or when output.v asks for that index.
        // Otherwise a null field is left out of the output.
        if (output.v(serialDesc, 0) || self.generic != null) {
            output.h(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, self.generic);
        }
        if (output.v(serialDesc, 1) || self.web != null) {
            output.h(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, self.web);
        }
        if (output.v(serialDesc, 2) || self.ios != null) {
            output.h(serialDesc, 2, EmbeddedConfig.Serializer.INSTANCE, self.ios);
        }
        if (output.v(serialDesc, 3) || self.android != null) {
            output.h(serialDesc, 3, EmbeddedConfig.Serializer.INSTANCE, self.android);
        }
        // pluginData is written unconditionally, in line with the decoder requiring it.
        output.t(serialDesc, 4, serializers[4], self.pluginData);
    }

    @Override
    public boolean equals(Object self) {
        if (this == self) {
            return true;
        }
        if (!(self instanceof PlayerConfig)) {
            return false;
        }
        PlayerConfig playerConfig = (PlayerConfig) self;
        if (bh.t_2.d(this.generic, playerConfig.generic) && bh.t_2.d(this.web, playerConfig.web) && bh.t_2.d(this.ios, playerConfig.ios) && bh.t_2.d(this.android, playerConfig.android) && bh.t_2.d(this.pluginData, playerConfig.pluginData)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        GenericConfig genericConfig = this.generic;
        int iHashCode = (genericConfig == null ? 0 : genericConfig.hashCode()) * 31;
        WebConfig webConfig = this.web;
        int iHashCode2 = (iHashCode + (webConfig == null ? 0 : webConfig.hashCode())) * 31;
        EmbeddedConfig embeddedConfig = this.ios;
        int iHashCode3 = (iHashCode2 + (embeddedConfig == null ? 0 : embeddedConfig.hashCode())) * 31;
        EmbeddedConfig embeddedConfig2 = this.android;
        return ((iHashCode3 + (embeddedConfig2 != null ? embeddedConfig2.hashCode() : 0)) * 31) + this.pluginData.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerConfig(generic=" + this.generic + ", web=" + this.web + ", ios=" + this.ios + ", android=" + this.android + ", pluginData=" + this.pluginData + ")";
    }

    public static final class PlayerConfigSerializer implements l0_2<PlayerConfig> {
        public static final PlayerConfigSerializer INSTANCE = new PlayerConfigSerializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            di.x1_2 serialDescriptor = new di.x1_2("de.briritra.elderio.lib.model.PlayerConfig", INSTANCE, 5);
            serialDescriptor.n("generic", true);
            serialDescriptor.n("web", true);
            serialDescriptor.n("ios", true);
            serialDescriptor.n("android", true);
            serialDescriptor.n("pluginData", false);
            descriptor = serialDescriptor;
        }

        private PlayerConfigSerializer() {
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
            zh.c_2[] serializers = PlayerConfig.childSerializers;
            return new zh.c_2[]{ai.a_2.t(GenericConfig.GenericConfigSerializer.INSTANCE), ai.a_2.t(WebConfig.WebConfigSerializer.INSTANCE), ai.a_2.t(EmbeddedConfig.Serializer.INSTANCE), ai.a_2.t(EmbeddedConfig.Serializer.INSTANCE), serializers[4]};
        }

        @Override
        public final PlayerConfig d(e_2 decoder) {
            bh.t_2.h(decoder, "decoder");
            bi.f_2 serialDesc = descriptor;
            ci.c_2 input = decoder.c(serialDesc);
            zh.c_2[] serializers = PlayerConfig.childSerializers;
            GenericConfig genericConfig = null;
            WebConfig webConfig;
            EmbeddedConfig iosConfig;
            EmbeddedConfig androidConfig;
            Map<String, JsonObject> map;
            int seen;
            // In this branch all five fields are read in index order, so seen becomes 31 =
            // 0b11111, every field present.
            if (input.A()) {
                genericConfig = (GenericConfig) input.s(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, null);
                webConfig = (WebConfig) input.s(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, null);
                EmbeddedConfig.Serializer embeddedSerializer = EmbeddedConfig.Serializer.INSTANCE;
                iosConfig = (EmbeddedConfig) input.s(serialDesc, 2, embeddedSerializer, null);
                androidConfig = (EmbeddedConfig) input.s(serialDesc, 3, embeddedSerializer, null);
                map = (Map<String, JsonObject>) input.w(serialDesc, 4, serializers[4], null);
                seen = 31;
            } else {
                boolean reading = true;
                seen = 0;
                webConfig = null;
                iosConfig = null;
                androidConfig = null;
                map = null;
                while (reading) {
                    int index = input.g(serialDesc);
                    // -1 ends the loop. Any index other than 0 to 4 throws q_2.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        genericConfig = (GenericConfig) input.s(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, genericConfig);
                        // Field index i sets bit 1 << i, the same bits the constructor tests, e.g.
                        // index 4 sets 16.
                        seen |= 1;
                    } else if (index == 1) {
                        webConfig = (WebConfig) input.s(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, webConfig);
                        seen |= 2;
                    } else if (index == 2) {
                        iosConfig = (EmbeddedConfig) input.s(serialDesc, 2, EmbeddedConfig.Serializer.INSTANCE, iosConfig);
                        seen |= 4;
                    } else if (index == 3) {
                        androidConfig = (EmbeddedConfig) input.s(serialDesc, 3, EmbeddedConfig.Serializer.INSTANCE, androidConfig);
                        seen |= 8;
                    } else {
                        if (index != 4) {
                            throw new q_2(index);
                        }
                        map = (Map<String, JsonObject>) input.w(serialDesc, 4, serializers[4], map);
                        seen |= 16;
                    }
                }
            }
            // The structure is closed before the object is built. The check on seen runs in the
            // constructor, not in this loop.
            input.b(serialDesc);
            return new PlayerConfig(seen, genericConfig, webConfig, iosConfig, androidConfig, map, null);
        }

        @Override
        public final void c(ci.f_2 encoder, PlayerConfig value) {
            bh.t_2.h(encoder, "encoder");
            bh.t_2.h(value, "value");
            bi.f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            PlayerConfig.writeSelf(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class PlayerConfigCompanion {
        private PlayerConfigCompanion() {
        }

        public final PlayerConfig fromJson(String source) throws LegacyFormatException, IllegalArgumentException {
            // A null source yields null rather than an exception.
            if (source == null) {
                return null;
            }
            try {
                ei.b_2 json = JsonHolder.getJson();
                json.a();
                return (PlayerConfig) json.c(ai.a_2.t(PlayerConfig.Companion.serializer()), source);
            } catch (IllegalArgumentException e) {
                // input holding legacy keys gets its own exception
                if (!kh.n_2.K(source, "_autoplay", false, 2, null) && !kh.n_2.K(source, "_baseUrl", false, 2, null)) {
                    // Rethrown as is. An exception thrown inside a catch clause is not caught by
                    // the Throwable clause below.
                    throw e;
                }
                throw new LegacyFormatException(null, 1, null);
            } catch (Throwable th) {
                // Any other failure, Errors included, is wrapped as IllegalArgumentException.
                // Callers therefore only see that type or LegacyFormatException. The
                // IllegalArgumentException clause has to stay above this one.
                throw new IllegalArgumentException(th);
            }
        }

        public final zh.c_2<PlayerConfig> serializer() {
            return PlayerConfigSerializer.INSTANCE;
        }

        public PlayerConfigCompanion(k_2 marker) {
            this();
        }
    }
}
