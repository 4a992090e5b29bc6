/*
 * Keeps a registry of analytics collectors and, for each player bound to it, builds a
 * PlayerBinding that fans that player's analytics events out to a list of listeners. addCollector
 * and removeCollector replace the registry list with a new list each time, and bindPlayer hands
 * the current list to a new PlayerBinding, whose constructor calls attach on every non-null
 * collector with that binding. Listeners join a binding through addListener, and the first call
 * that finds the player reachable registers one EventForwarder with player.addAnalyticsListener.
 * The forwarder relays each callback to the listeners in insertion order until release clears
 * them, unregisters the forwarder and calls detach on the same collectors.
 */
package de.briritra.elderio.lib;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * The methods shown here only ever replace the collectors field and never change a list in place,
 * so a list already handed to a PlayerBinding keeps exactly the collectors it had when the player
 * was bound.
 */
public final class AnalyticsCollectors {
    public static final Companion Companion = new Companion(null);
    public static final int stable = 8;
    /**
     * Can briefly hold null entries, either whatever readCollectors returned or entries from an
     * earlier list. addCollector, bindPlayer and removeCollector all run filterNotNull first and
     * write the result back, so each of them starts from a null-free list.
     */
    private List<? extends AnalyticsCollector> collectors;

    /**
     * Property descriptor passed as the second argument of getValue whenever readCollectors reads
     * a delegate; readCollectors only ever uses entry 0.
     */
    static final KProperty<?>[] propertyRefs = {Reflection.property0(new PropertyReference0Impl(AnalyticsCollectors.class, "weakRef", "<v#0>", 0))};

    // Reads the value held by a local weak-reference delegate.
    private static final AnalyticsCollector readCollectors(ReadOnlyProperty<? super Object, ? extends AnalyticsCollector> delegate) {
        // getValue is called with a null receiver, and its result is cast and returned as is. A
        // null result ends up in the list and is removed by the next filterNotNull pass.
        return (AnalyticsCollector) delegate.getValue(null, propertyRefs[0]);
    }

    /**
     * Links one player, reached only through playerRef, with the collector list it was built from
     * and with the listener list that EventForwarder reads. A binding is created only by
     * bindPlayer or by direct construction, and nothing here links two bindings for the same
     * player.
     */
    public static final class PlayerBinding {
        public static final int stable = 8;
        /**
         * This is the list object given to the constructor, with no copy made. release walks it to
         * call detach, so a collector removed from the registry after binding is still detached by
         * this binding.
         */
        private final List<AnalyticsCollector> collectors;
        /**
         * Stays null until addListener finds a reachable player. release sets it back to null. At
         * most one forwarder is handed to player.addAnalyticsListener between two releases.
         */
        private EventForwarder forwarder;
        /**
         * Entry 0 is the descriptor getPlayer passes when reading playerRef, and entry 1 is the
         * one readListener passes when reading a listener delegate.
         */
        static final KProperty<?>[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(PlayerBinding.class, "player", "getPlayer()Landroidx/media3/exoplayer/ExoPlayer;", 0)), Reflection.property0(new PropertyReference0Impl(PlayerBinding.class, "weakRef", "<v#0>", 0))};
        /**
         * Created once in the constructor from the player passed in. It is read again on every use
         * rather than cached in a field, so each caller has to allow for a null player.
         */
        private final ReadOnlyProperty playerRef;
        /**
         * An ArrayList kept in insertion order, which is also the delivery order. Nothing checks
         * for duplicates, so a listener added twice receives every event twice, and null entries
         * are skipped by each forwarder callback.
         */
        private final List<AnalyticsListener> listeners;

        /**
         * Reads back a delegate that addListener has just built, passing entry 1 of propertyRefs.
         * The value is returned unchecked, so it may add a null entry to listeners.
         */
        private static final AnalyticsListener readListener(ReadOnlyProperty delegate) {
            return (AnalyticsListener) delegate.getValue(null, propertyRefs[1]);
        }

        /**
         * The EventForwarder calls this once per callback. It returns the live list, not a copy,
         * so any change made while an event is being delivered affects the loop that is iterating
         * it.
         */
        public static final List<AnalyticsListener> getListeners(PlayerBinding playerBinding) {
            return playerBinding.listeners;
        }

        /**
         * Reads the delegate afresh with this binding as receiver. The player can be reachable on
         * one call and null on a later one, which is why addListener, release and getVideoSize
         * each test the result.
         */
        private static ExoPlayer getPlayer(PlayerBinding playerBinding) {
            return (ExoPlayer) playerBinding.playerRef.getValue(playerBinding, propertyRefs[0]);
        }

        /**
         * The binding is usable as soon as the constructor returns. The forwarder, however, exists
         * only after an addListener call finds the player.
         */
        public PlayerBinding(ExoPlayer hardPlayer, List<? extends AnalyticsCollector> knownCollectors) {
            Intrinsics.checkNotNullParameter(hardPlayer, "hardPlayer");
            Intrinsics.checkNotNullParameter(knownCollectors, "knownCollectors");
            // Unchecked cast that keeps the caller's own list object. When the caller is
            // bindPlayer, that list is never changed afterwards, so it serves as this binding's
            // fixed set of collectors.
            collectors = (List<AnalyticsCollector>) knownCollectors;
            playerRef = UtilsKt.weakReferenceDelegate(hardPlayer, null, null);
            listeners = new ArrayList<>();
            // attach runs only after collectors, playerRef and listeners are all set. A collector
            // that calls addListener from attach therefore finds the list ready, and if the player
            // is reachable the forwarder is registered at once.
            for (AnalyticsCollector collector : knownCollectors) {
                if (collector != null) {
                    collector.attach(this);
                }
            }
        }

        public final void addListener(AnalyticsListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // What goes into the list is whatever readListener returns from a freshly built
            // delegate. The listener is appended even when the player is unreachable; in that case
            // no forwarder is registered and it receives nothing until a later addListener finds
            // the player.
            listeners.add(readListener(UtilsKt.weakReferenceDelegate(listener, null, null)));
            // Registration happens lazily on the first call that finds the player. This guard
            // keeps a second forwarder from being handed to player.addAnalyticsListener while one is already held.
            if (this.forwarder == null) {
                // The lookup is repeated on every call while no forwarder is held, so a binding
                // whose player is never reachable tries again with each added listener.
                ExoPlayer player = getPlayer(this);
                if (player != null) {
                    EventForwarder eventForwarder = new EventForwarder();
                    // The field is set before the forwarder is handed to the player, so a nested
                    // addListener during player.addAnalyticsListener sees it as non-null and does not register
                    // another.
                    this.forwarder = eventForwarder;
                    player.addAnalyticsListener(eventForwarder);
                }
            }
        }

        /**
         * Tears the binding down in a fixed order. First the listeners are cleared, so anything
         * delivered during teardown reaches nobody. Next the forwarder goes to player.removeAnalyticsListener, but only
         * if the player is still reachable. Finally every collector is detached. After release, a
         * new addListener registers a fresh forwarder. Calling release twice skips player.removeAnalyticsListener the
         * second time but calls detach on every collector again.
         */
        public final void release() {
            listeners.clear();
            ExoPlayer player = getPlayer(this);
            if (player != null) {
                EventForwarder eventForwarder = this.forwarder;
                if (eventForwarder != null) {
                    player.removeAnalyticsListener(eventForwarder);
                }
            }
            // Cleared even when the player was unreachable; in that case the forwarder is dropped
            // without player.removeAnalyticsListener being called.
            this.forwarder = null;
            for (AnalyticsCollector collector : collectors) {
                if (collector != null) {
                    collector.detach(this);
                }
            }
        }

        /**
         * ArrayList.remove(Object) drops only the first entry equal to the argument, so a listener
         * added twice still gets events until it is removed a second time. Removing the last
         * listener leaves the forwarder registered, and its callbacks then loop over an empty
         * list.
         */
        public final void removeListener(AnalyticsListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listeners.remove(listener);
        }

        /**
         * Returns null rather than a default size when the player is no longer reachable, so
         * callers must check for null before using the result.
         */
        public final VideoSize getVideoSize() {
            Player player = getPlayer(this);
            if (player != null) {
                return player.getVideoSize();
            }
            return null;
        }


        // Passes every analytics event on to the registered listeners; a failing listener is logged and skipped.
        public final class EventForwarder implements AnalyticsListener {
            /**
             * As an inner class, each instance reads its own binding's listeners through
             * PlayerBinding.this on every callback, so one forwarder serves exactly one binding.
             */
            public EventForwarder() {
            }

            /**
             * Only eventTime is checked; the int argument reaches every listener unchanged.
             */
            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int positiverError) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                // Every callback follows the pattern shown here. The null checks run once, before
                // the loop. Listeners are called in the order they were added. The try covers one
                // listener call only and catches Throwable, Errors included, so a failing listener
                // is logged under "AnalyticsManager" and the rest still run. The iteration itself
                // sits outside the try. Adding or removing listeners, or calling release, from
                // inside a callback can therefore end the loop with the iterator's
                // ConcurrentModificationException, which is not logged here. Listeners must not
                // change the list during delivery.
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioSessionIdChanged(eventTime, positiverError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * eventTime is the only checked argument. The boolean is passed through exactly as
             * received.
             */
            @Override
            public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onShuffleModeChanged(eventTime, shuffleModeEnabled);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Takes a single argument, so the null check on eventTime is the only guard before the
             * loop.
             */
            @Override
            public void onDrmKeysLoaded(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmKeysLoaded(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * All three arguments are checked, so a null loadEventInfo or mediaLoadData throws to
             * the caller before any listener runs, and that throw is outside the per-listener try.
             */
            @Override
            public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * decoderReuseEvaluation is not null-checked and may reach listeners as null. Only
             * eventTime and format are required.
             */
            @Override
            public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(format, "format");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * eventTime and metadata must both be non-null, and the same Metadata instance is
             * given to every listener in turn.
             */
            @Override
            public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(metadata, "metadata");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onMetadata(eventTime, metadata);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The DecoderCounters object is checked and then shared by reference among all
             * listeners. Any change one listener makes to it is visible to the listeners that
             * follow.
             */
            @Override
            public void onAudioEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderCounters, "decoderCounters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioEnabled(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The float volume passes through unconverted. eventTime is the only required
             * argument.
             */
            @Override
            public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float volume) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVolumeChanged(eventTime, volume);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * A single-argument relay. A null eventTime throws before the loop, so no listener
             * sees the event.
             */
            @Override
            public void onDrmKeysRemoved(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmKeysRemoved(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Both eventTime and tracks are required, and each listener receives the same Tracks
             * instance.
             */
            @Override
            public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onTracksChanged(eventTime, tracks);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * This four-argument overload and the three-argument one are forwarded independently.
             * Each reaches listeners only when that particular overload is invoked on the
             * forwarder. decoderName must be non-null.
             */
            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long timestampMs, long durationMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioDecoderInitialized(eventTime, decoderName, timestampMs, durationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Same three checks as onLoadStarted. A null in any of them aborts delivery of this
             * event to all listeners.
             */
            @Override
            public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The reason int passes through untouched, and only eventTime is required.
             */
            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int reason) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onTimelineChanged(eventTime, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * error is not null-checked here, so listeners may receive a null PlaybackException
             * and must allow for it.
             */
            @Override
            public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlayerError(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Relays the loading flag unchanged. The separate onLoadingChanged method below is
             * forwarded on its own.
             */
            @Override
            public void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onIsLoadingChanged(eventTime, isLoading);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * mediaMetadata is required, and every listener receives the same instance.
             */
            @Override
            public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(mediaMetadata, "mediaMetadata");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onMediaMetadataChanged(eventTime, mediaMetadata);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Both arguments are checked. The PlaybackParameters object is handed on as received,
             * without being copied.
             */
            @Override
            public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(playbackParameters, "playbackParameters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlaybackParametersChanged(eventTime, playbackParameters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * As with the video variant, decoderReuseEvaluation is left unchecked and may be null,
             * while format must be non-null.
             */
            @Override
            public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(format, "format");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The long and int arguments pass straight through. eventTime is the only argument
             * checked.
             */
            @Override
            public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long bytesLoaded, int totalBufferedDurationMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoFrameProcessingOffset(eventTime, bytesLoaded, totalBufferedDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * A single-argument relay guarded only by the eventTime check.
             */
            @Override
            public void onDrmKeysRestored(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmKeysRestored(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The exception passed in is an argument to forward, not something thrown; it is
             * null-checked and given to each listener. A listener that rethrows it is caught and
             * logged like any other failure.
             */
            @Override
            public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(audioCodecError, "audioCodecError");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioCodecError(eventTime, audioCodecError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Like onAudioEnabled, the DecoderCounters object is checked and then shared by
             * reference across all listeners.
             */
            @Override
            public void onAudioDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderCounters, "decoderCounters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioDisabled(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * This single-argument overload and the overload taking an int are separate relays,
             * and each reaches listeners only when it is the one invoked.
             */
            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmSessionAcquired(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * audioAttributes is required before the loop starts.
             */
            @Override
            public void onAudioAttributesChanged(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(audioAttributes, "audioAttributes");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioAttributesChanged(eventTime, audioAttributes);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The int and boolean arguments are forwarded unchanged in the same order, and only
             * eventTime is checked.
             */
            @Override
            public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int playbackState, boolean playWhenReady) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDeviceVolumeChanged(eventTime, playbackState, playWhenReady);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * A single-argument relay. A null eventTime stops delivery before the loop.
             */
            @Override
            public void onDrmSessionReleased(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmSessionReleased(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * This four-argument video overload is distinct from the three-argument one further
             * down. decoderName is required in both.
             */
            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long timestampMs, long durationMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoDecoderInitialized(eventTime, decoderName, timestampMs, durationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The error is checked for null and passed on as an argument; a listener that throws
             * while handling it is logged and skipped.
             */
            @Override
            public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception error) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(error, "error");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmSessionManagerError(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The reason int is passed through without any range check.
             */
            @Override
            public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime eventTime, int reason) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlaybackSuppressionReasonChanged(eventTime, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * deviceInfo is required, and each listener gets the same DeviceInfo instance.
             */
            @Override
            public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDeviceInfoChanged(eventTime, deviceInfo);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Both PositionInfo arguments are checked, so a null old or new position throws before
             * delivery. The reason int is forwarded without a check.
             */
            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
                Intrinsics.checkNotNullParameter(newPosition, "newPosition");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Both arguments are required, and the DecoderCounters instance is shared by reference
             * across listeners.
             */
            @Override
            public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderCounters, "decoderCounters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoEnabled(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Same checks as onVideoEnabled; the counters object reaches every listener unchanged.
             */
            @Override
            public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderCounters, "decoderCounters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoDisabled(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * decoderName must be non-null. An empty string passes the check and is forwarded as
             * is.
             */
            @Override
            public void onAudioDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioDecoderReleased(eventTime, decoderName);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The codec exception is required and forwarded as data. A listener that throws is
             * caught per call.
             */
            @Override
            public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception videoCodecError) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(videoCodecError, "videoCodecError");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoCodecError(eventTime, videoCodecError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The int argument is forwarded under the name it has here, without any check; only
             * eventTime is required.
             */
            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int cameraMotionListener) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDrmSessionAcquired(eventTime, cameraMotionListener);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The state int passes through unvalidated, and only eventTime is checked.
             */
            @Override
            public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int state) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlaybackStateChanged(eventTime, state);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * mediaLoadData is required, and the same instance goes to every listener.
             */
            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDownstreamFormatChanged(eventTime, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Same argument checks as onDownstreamFormatChanged.
             */
            @Override
            public void onUpstreamDiscarded(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onUpstreamDiscarded(eventTime, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The cue list is checked for null but not copied. Every listener receives the same
             * List object, so a listener that alters it affects those called after it.
             */
            @Override
            public void onCues(AnalyticsListener.EventTime eventTime, List<Cue> cues) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(cues, "cues");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onCues(eventTime, cues);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The boolean is relayed as received; eventTime is the only argument checked.
             */
            @Override
            public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean firstFormat) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onSkipSilenceEnabledChanged(eventTime, firstFormat);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Forwarded separately from onIsLoadingChanged above. A listener that overrides both
             * receives whichever of the two the forwarder is given.
             */
            @Override
            public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onLoadingChanged(eventTime, playWhenReady);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Unlike the other callbacks, this one takes the Player and not an EventTime. The
             * check message names the first argument "player". Listeners get the instance passed
             * in here, not the value getPlayer would return.
             */
            @Override
            public void onEvents(Player exoPlayer, AnalyticsListener.Events events) {
                Intrinsics.checkNotNullParameter(exoPlayer, "player");
                Intrinsics.checkNotNullParameter(events, "events");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onEvents(exoPlayer, events);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The sink exception is required and forwarded as an argument to each listener.
             */
            @Override
            public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(audioSinkError, "audioSinkError");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioSinkError(eventTime, audioSinkError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * This VideoSize overload and the one taking separate width, height and rotation
             * values are two distinct relays. Here videoSize must be non-null.
             */
            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoSizeChanged(eventTime, videoSize);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The three-argument overload; decoderName is required and the duration value is
             * forwarded unchanged.
             */
            @Override
            public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * As in onPlayerError, error is not null-checked, so listeners may receive null here.
             */
            @Override
            public void onPlayerErrorChanged(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlayerErrorChanged(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The boolean passes straight through, and only eventTime is required.
             */
            @Override
            public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onIsPlayingChanged(eventTime, isPlaying);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * output is typed as Object and must be non-null. The same reference is given to every
             * listener.
             */
            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(output, "output");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The long argument reaches each listener unchanged.
             */
            @Override
            public void onAudioPositionAdvancing(AnalyticsListener.EventTime eventTime, long bufferedPositionMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioPositionAdvancing(eventTime, bufferedPositionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Four of the five arguments are checked, and wasCanceled is a primitive that needs no
             * check. A null error throws before any listener runs.
             */
            @Override
            public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                Intrinsics.checkNotNullParameter(error, "error");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The repeat mode int is forwarded without a range check.
             */
            @Override
            public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int repeatMode) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onRepeatModeChanged(eventTime, repeatMode);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The boolean and int are passed in the same order they arrived. eventTime is the only
             * check.
             */
            @Override
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean availableCommand, int command) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlayerStateChanged(eventTime, availableCommand, command);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Only eventTime is checked; the int and long arguments pass through unchanged.
             */
            @Override
            public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int periodIndex, long positionMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onDroppedVideoFrames(eventTime, periodIndex, positionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The int and both longs are handed on unchanged, and eventTime is the single required
             * argument.
             */
            @Override
            public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int trackType, long totalSupportedTime, long elapsedMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAudioUnderrun(eventTime, trackType, totalSupportedTime, elapsedMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The three-argument video overload; decoderName is checked and the long value is
             * forwarded as is.
             */
            @Override
            public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long totalBufferedDurationMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoDecoderInitialized(eventTime, decoderName, totalBufferedDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Both ints pass through unchecked, and only eventTime must be non-null.
             */
            @Override
            public void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int newIndex, int positionMs) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onSurfaceSizeChanged(eventTime, newIndex, positionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The int and two longs are forwarded in the order received. Only eventTime is
             * required.
             */
            @Override
            public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int newState, long droppedFrames, long droppedBytes) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onBandwidthEstimate(eventTime, newState, droppedFrames, droppedBytes);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The MediaItem is not null-checked and may reach listeners as null. Only eventTime is
             * required.
             */
            @Override
            public void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem oldPlaybackInfo, int reason) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onMediaItemTransition(eventTime, oldPlaybackInfo, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * trackSelectionParameters is required, and each listener receives the same instance.
             */
            @Override
            public void onTrackSelectionParametersChanged(AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(trackSelectionParameters, "trackSelectionParameters");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * availableCommands is checked before the loop, so a null value aborts delivery of the
             * event.
             */
            @Override
            public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(availableCommands, "availableCommands");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onAvailableCommandsChanged(eventTime, availableCommands);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The separate width, height, rotation and ratio arguments are forwarded unchanged.
             * This overload is independent of the VideoSize variant.
             */
            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The boolean and reason int arrive at listeners in their original order. Only
             * eventTime is checked.
             */
            @Override
            public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled, int reason) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlayWhenReadyChanged(eventTime, shuffleModeEnabled, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * decoderName is required, matching the audio counterpart.
             */
            @Override
            public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(decoderName, "decoderName");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onVideoDecoderReleased(eventTime, decoderName);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * This CueGroup overload is forwarded separately from the List overload above.
             * cueGroup must be non-null.
             */
            @Override
            public void onCues(AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(cueGroup, "cueGroup");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onCues(eventTime, cueGroup);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Same three required arguments as the other load callbacks. A failure in one listener
             * does not stop the others from running.
             */
            @Override
            public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
                Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * Relayed like every other event. It does not call release on the binding, so the
             * listener list and the forwarder field stay as they are until release is called.
             */
            @Override
            public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onPlayerReleased(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * A single-argument relay and the last forwarded callback. It follows the same check,
             * loop and per-listener try as all the others.
             */
            @Override
            public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
                Intrinsics.checkNotNullParameter(eventTime, "eventTime");
                for (AnalyticsListener listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.onSeekStarted(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }
        }
    }

    /**
     * attach is called once per binding, from the PlayerBinding constructor, and detach from
     * release. Both receive the binding itself, so one collector registered in the registry is
     * attached to every binding that bindPlayer creates afterwards.
     */
    public interface AnalyticsCollector {
        void attach(PlayerBinding playerBinding);

        void detach(PlayerBinding playerBinding);
    }


    /**
     * Has no members of its own. The public constructor that takes the marker only delegates to
     * the private one, and the single instance sits in the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    public AnalyticsCollectors() {
        // Starts from an empty list, so bindPlayer returns null until a collector is added.
        List<AnalyticsCollector> empty = CollectionsKt.emptyList();
        this.collectors = empty;
    }

    /**
     * The field is passed through filterNotNull before the duplicate check. If areEqual matches the new
     * collector against an existing entry, nothing changes. Otherwise plus appends the value
     * readCollectors reads back from a fresh delegate. Bindings made earlier are not affected, and
     * the new collector is attached only by later bindPlayer calls.
     */
    public final void addCollector(AnalyticsCollector collector) {
        Intrinsics.checkNotNullParameter(collector, "collector");
        // Writing the filtered list back to the field means null entries are purged on every call,
        // even when the new collector then turns out to be a duplicate.
        this.collectors = CollectionsKt.filterNotNull((Iterable) this.collectors);
        Iterable<? extends AnalyticsCollector> iterableCollectors = this.collectors;
        // An empty registry cannot hold a duplicate, so this branch appends at once without
        // scanning.
        if ((iterableCollectors instanceof Collection) && ((Collection) iterableCollectors).isEmpty()) {
            List current = this.collectors;
            ReadOnlyProperty delegate = UtilsKt.weakReferenceDelegate(collector, null, null);
            this.collectors = CollectionsKt.plus(current, readCollectors(delegate));
            return;
        }
        for (AnalyticsCollector known : iterableCollectors) {
            // areEqual treats two nulls as equal and otherwise defers to equals. A collector with
            // a custom equals is therefore rejected when an equal but distinct instance is already
            // registered.
            if (Intrinsics.areEqual(known, collector)) {
                return;
            }
        }
        List current = this.collectors;
        ReadOnlyProperty delegate = UtilsKt.weakReferenceDelegate(collector, null, null);
        // plus builds a new list instead of appending in place. Any binding that received the
        // previous list therefore keeps its own contents unchanged.
        this.collectors = CollectionsKt.plus(current, readCollectors(delegate));
    }

    /**
     * Returns null when no collectors remain after filterNotNull. In that case nothing is attached and no
     * forwarder can be registered, so callers must handle null. Each call builds a new binding.
     * Binding the same player twice attaches every collector twice and gives each binding its own
     * forwarder.
     */
    public final PlayerBinding bindPlayer(ExoPlayer forPlayer) {
        Intrinsics.checkNotNullParameter(forPlayer, "forPlayer");
        // filterNotNull returns a new list, which becomes the field and is then handed to the
        // binding. Later addCollector or removeCollector calls replace the field, so they never
        // change the collectors of a binding that already exists.
        this.collectors = CollectionsKt.filterNotNull((Iterable) this.collectors);
        if (((Collection) this.collectors).isEmpty()) {
            return null;
        }
        return new PlayerBinding(forPlayer, this.collectors);
    }

    /**
     * minus drops the first element equal to collector from a null-free copy, and an absent
     * collector leaves an equal list. Bindings built earlier keep their own list, so they still
     * hold the removed collector and still call detach on it when released.
     */
    public final void removeCollector(AnalyticsCollector collector) {
        Intrinsics.checkNotNullParameter(collector, "collector");
        this.collectors = CollectionsKt.minus((Iterable) CollectionsKt.filterNotNull((Iterable) this.collectors), collector);
    }

}
