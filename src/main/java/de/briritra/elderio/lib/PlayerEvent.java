/*
 * Lists the player's event kinds and ties each one to the string used for it when serialized. The
 * enum's companion is also its kotlinx.serialization serializer: serialize writes a constant's
 * value, deserialize reads a string back, and the descriptor is the built-in String one. A lazy
 * holder always hands out that same companion instance. A cached EnumEntries list backs
 * getEntries.
 */
package de.briritra.elderio.lib;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.NamedCompanion;

/**
 * The annotation names PlayerEventSerializer, so formats encode each constant by its value rather
 * than its name; for example, READY is written as Player.EVENT_READY.
 */
@Serializable(with = PlayerEvent.PlayerEventSerializer.class)
public enum PlayerEvent {

    /**
     * Its value is the single character *, unlike every other constant, whose value is made of
     * words.
     */
    EXTENSION_EVENT("*"),

    /**
     * From INIT through POSTER_FRAME_PRESSED, values start with Player.; some, such as
     * PLAYBACK_RATE_CHANGE, leave out the EVENT_ part.
     */
    INIT("Player.EVENT_INIT"),

    READY("Player.EVENT_READY"),

    STATUS_CHANGE("Player.EVENT_STATUS_CHANGE"),

    QUALITY_CHANGE("Player.EVENT_QUALITY_CHANGE"),

    ERROR("Player.EVENT_ERROR"),

    LOAD_STREAM("Player.EVENT_LOAD_STREAM"),

    INITIAL_FRAME("Player.EVENT_INITIAL_FRAME"),

    PLAY_STREAM("Player.EVENT_PLAY_STREAM"),

    AUTOPLAY_STREAM_PROHIBITED("Player.EVENT_AUTOPLAY_STREAM_PROHIBITED"),

    END_STREAM("Player.EVENT_END_STREAM"),

    PAUSE_STREAM("Player.EVENT_PAUSE_STREAM"),

    SEEK_START("Player.EVENT_SEEK_START"),

    SEEK_END("Player.EVENT_SEEK_END"),

    STOP_STREAM("Player.EVENT_STOP_STREAM"),

    BUFFERING("Player.EVENT_BUFFERING"),

    DVR_CHANGE("Player.EVENT_DVR_CHANGE"),

    PLAYBACK_RATE_CHANGE("Player.PLAYBACK_RATE_CHANGE"),

    UPDATE_STREAM_TIME("Player.EVENT_UPDATE_STREAM_TIME"),

    UPDATE_STREAM_DURATION("Player.EVENT_UPDATE_STREAM_DURATION"),

    KEYBOARD_RELEASE("Player.EVENT_KEYBOARD_RELEASE"),

    CTRLBAR_FADEOUT("Player.EVENT_CTRLBAR_FADEOUT"),

    CTRLBAR_FADEIN("Player.EVENT_CTRLBAR_FADEIN"),

    SHOW_OPTIONS("Player.EVENT_SHOW_OPTIONS"),

    VIEW_RESTORE_DEFAULTS("Player.VIEW_RESTORE_DEFAULTS"),

    SETUP_VIEW("Player.SETUP_VIEW"),

    SETUP_VIEW_COMPLETE("Player.SETUP_VIEW_COMPLETE"),

    VIEWPORT_RESIZE("Player.VIEWPORT_RESIZE"),

    TOGGLE_FULLSCREEN("Player.TOGGLE_FULLSCREEN"),

    AUDIO_TRACK_LIST_CHANGED("Player.AUDIO_TRACK_LIST_CHANGED"),

    CURRENT_AUDIO_TRACK_CHANGED("Player.CURRENT_AUDIO_TRACK_CHANGED"),

    MATURITY_LOGIN("Player.MATURITY_LOGIN"),

    BACK_BUTTON_PRESSED("Player.BACK_BUTTON_PRESSED"),

    MINIMIZE_BUTTON_PRESSED("Player.MINIMIZE_BUTTON_PRESSED"),

    POSTER_FRAME_PRESSED("Player.POSTER_FRAME_PRESSED"),

    /**
     * From here to the end, each value is the constant name in lower case, except for STREAM_ERROR
     * and PLAYER_UNLOAD.
     */
    IA_MOUSE_SUBTITLE_ACTIVATION("ia_mouse_subtitle_activation"),

    IA_MOUSE_SUBTITLE_DEACTIVATION("ia_mouse_subtitle_deactivation"),

    IA_MOUSE_VOLUME_MUTE("ia_mouse_volume_mute"),

    IA_MOUSE_VOLUME_UNMUTE("ia_mouse_volume_unmute"),

    IA_MOUSE_VOLUME_CHANGE("ia_mouse_volume_change"),

    IA_MOUSE_SCRUBBAR_CHANGE_POSITION_FORWARD("ia_mouse_scrubbar_change_position_forward"),

    IA_MOUSE_SCRUBBAR_CHANGE_POSITION_REWIND("ia_mouse_scrubbar_change_position_rewind"),

    IA_MOUSE_SCRUBBAR_CHANGE_POSITION_REWIND_TIMESHIFT("ia_mouse_scrubbar_change_position_rewind_timeshift"),

    IA_MOUSE_FULLSCREEN_ACTIVATION_BUTTON("ia_mouse_fullscreen_activation_button"),

    IA_MOUSE_FULLSCREEN_DEACTIVATION_BUTTON("ia_mouse_fullscreen_deactivation_button"),

    IA_MOUSE_PLAY_BUTTON("ia_mouse_play_button"),

    IA_MOUSE_PLAY_VIEWPORT("ia_mouse_play_viewport"),

    IA_MOUSE_PAUSE_BUTTON("ia_mouse_pause_button"),

    IA_MOUSE_PAUSE_VIEWPORT("ia_mouse_pause_viewport"),

    IA_MOUSE_PLAY_AGAIN_BUTTON("ia_mouse_play_again_button"),

    IA_MOUSE_PLAY_AGAIN_VIEWPORT("ia_mouse_play_again_viewport"),

    IA_MOUSE_QUALITY_CHANGE("ia_mouse_quality_change"),

    IA_KEY_SUBTITLE_ACTIVATION("ia_key_subtitle_activation"),

    IA_KEY_SUBTITLE_DEACTIVATION("ia_key_subtitle_deactivation"),

    IA_KEY_AUDIODESCRIPTION_ACTIVATION("ia_key_audiodescription_activation"),

    IA_KEY_AUDIODESCRIPTION_DEACTIVATION("ia_key_audiodescription_deactivation"),

    IA_KEY_SIGN_LANGUAGE_ACTIVATION("ia_key_sign_language_activation"),

    IA_KEY_SIGN_LANGUAGE_DEACTIVATION("ia_key_sign_language_deactivation"),

    IA_KEY_VOLUME_MUTE("ia_key_volume_mute"),

    IA_KEY_VOLUME_UNMUTE("ia_key_volume_unmute"),

    IA_KEY_VOLUME_CHANGE("ia_key_volume_change"),

    IA_KEY_SCRUBBAR_CHANGE_POSITION_FORWARD("ia_key_scrubbar_change_position_forward"),

    IA_KEY_SCRUBBAR_CHANGE_POSITION_REWIND("ia_key_scrubbar_change_position_rewind"),

    IA_KEY_SCRUBBAR_CHANGE_POSITION_REWIND_TIMESHIFT("ia_key_scrubbar_change_position_rewind_timeshift"),

    IA_KEY_PLAY("ia_key_play"),

    IA_KEY_PAUSE("ia_key_pause"),

    IA_KEY_PLAY_AGAIN("ia_key_play_again"),

    IA_KEY_QUALITY_CHANGE("ia_key_quality_change"),

    STREAM_LOAD("stream_load"),

    INTERACTION_INITIAL_PLAY("interaction_initial_play"),

    CLIP_ENDED("clip_ended"),

    /**
     * Its value begins with a capital S, so a case-sensitive match against stream_error would not
     * find it.
     */
    STREAM_ERROR("Stream_error"),

    PLAYER_LOADING("player_loading"),

    /**
     * The name and the value differ: the value is player_unloading, not player_unload.
     */
    PLAYER_UNLOAD("player_unloading"),

    SUPER_SUBTITLE_ACTIVATION("super_subtitle_activation"),

    SUPER_SUBTITLE_DEACTIVATION("super_subtitle_deactivation"),

    SUPER_SUBTITLE_UNAVAILABLE("super_subtitle_unavailable"),

    SUPER_AUDIODESCRIPTION_ACTIVATION("super_audiodescription_activation"),

    SUPER_AUDIODESCRIPTION_DEACTIVATION("super_audiodescription_deactivation"),

    SUPER_AUDIODESCRIPTION_UNAVAILABLE("super_audiodescription_unavailable"),

    SUPER_AUDIOSTREAM_CHANGE("super_audiostream_change"),

    SUPER_SIGN_LANGUAGE_ACTIVATION("super_sign_language_activation"),

    SUPER_SIGN_LANGUAGE_DEACTIVATION("super_sign_language_deactivation"),

    SUPER_SIGN_LANGUAGE_UNAVAILABLE("super_sign_language_unavailable"),

    SUPER_VOLUME_MUTE("super_volume_mute"),

    SUPER_VOLUME_UNMUTE("super_volume_unmute"),

    SUPER_VOLUME_CHANGE("super_volume_change"),

    SUPER_SCRUBBAR_CHANGE_POSITION_FORWARD("super_scrubbar_change_position_forward"),

    SUPER_SCRUBBAR_CHANGE_POSITION_REWIND("super_scrubbar_change_position_rewind"),

    SUPER_PLAY("super_play"),

    SUPER_PAUSE("super_pause"),

    SUPER_REPLAY("super_replay"),

    SUPER_INITIAL_PLAY("super_initial_play"),

    SUPER_QUALITY_CHANGE("super_quality_change"),

    SUPER_BACK_TO_LIVE("super_back_to_live"),

    SUPER_DVR_ACTIVE("super_dvr_active"),
    
    SUPER_PLAYHEAD_POSITION("super_playhead_position");

    /**
     * Set once in the constructor and never reassigned; it is the exact string that serialize
     * writes.
     */
    private final String value;

    PlayerEvent(String str) {
        this.value = str;
    }

    /**
     * serialize calls this, so changing a literal above changes how that constant is encoded.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Built once from values() at class load; it holds all 97 constants in declaration order, so
     * EXTENSION_EVENT is entry 0.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The serializer instance itself, created through the synthetic constructor with a null
     * marker; the initializer of serializerLazy returns it.
     */
    public static final PlayerEventSerializer Companion = new PlayerEventSerializer(null);

    /**
     * PUBLICATION mode lets concurrent first calls each run defaultSerializer without locking, but
     * only one result is kept; every run returns Companion, so all callers get the same object.
     */
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, PlayerEvent::defaultSerializer);

    

    /**
     * Supplier for serializerLazy; it builds nothing and returns the existing Companion.
     */
    private static final KSerializer defaultSerializer() {
        return Companion;
    }

    /**
     * Read by getSerializer; calling getValue on the result yields Companion.
     */
    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * Serializer and companion in one: it encodes each constant as its value string and decodes
     * strings back into constants.
     */
    @NamedCompanion
    public static final class PlayerEventSerializer implements KSerializer<PlayerEvent> {
        /**
         * Private, so the only instance is Companion, made through the synthetic constructor
         * below.
         */
        private PlayerEventSerializer() {
        }

        /**
         * Casts the lazily held value, which is Companion, the same object this method runs on.
         */
        private final KSerializer getSerializer() {
            return (KSerializer) PlayerEvent.getSerializerLazy().getValue();
        }

        @Override
        public SerialDescriptor getDescriptor() {
            // Reuses the String serializer's descriptor, so a format such as JSON treats a
            // PlayerEvent as a primitive string.
            return BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE).getDescriptor();
        }

        @Override
        public PlayerEvent deserialize(Decoder decoder) {
            // Throws before any decoding if decoder is null.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // The decoded string is mapped through EldeRioEvent.Companion.fromValue, not looked
            // up in this enum directly.
            return EldeRioEvent.Companion.fromValue(decoder.decodeString());
        }

        @Override
        public void serialize(Encoder encoder, PlayerEvent value) {
            // Both arguments are checked first; a null encoder or value throws and nothing is
            // written.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // For example, SEEK_END is written as Player.EVENT_SEEK_END and IA_KEY_PLAY as
            // ia_key_play.
            encoder.encodeString(value.getValue());
        }

        /**
         * Goes through the lazy holder, so it returns Companion itself.
         */
        public final KSerializer<PlayerEvent> serializer() {
            return getSerializer();
        }

        /**
         * Ignores the marker and forwards to the private constructor; Companion's initializer
         * passes null.
         */
        public /* synthetic */ PlayerEventSerializer(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Returns the list built at class load instead of copying an array, as values() does on each
     * call.
     */
    public static EnumEntries<PlayerEvent> getEntries() {
        return entries;
    }
}
