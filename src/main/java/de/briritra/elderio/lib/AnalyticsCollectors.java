package de.briritra.elderio.lib;

import androidx.media3.exoplayer.ExoPlayer;

import bh.c0_2;
import bh.e0_2;
import bh.n0_2;
import bh.t_2;

import d4.l_2;

import ih.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.q_2;

import t4.b0_2;
import t4.y_2;

import v3.d0_2;
import v3.m_2;
import v3.o0_2;
import v3.s_2;
import v3.w_2;
import v3.z_2;

/**
 * Holds the registered collectors and creates one PlayerBinding per player. Collectors are
 * attached only inside bindPlayer. addCollector and removeCollector never call attach or detach,
 * so bindings that already exist keep the collectors they were built with.
 */
public final class AnalyticsCollectors {
    public static final Companion Companion = new Companion(null);
    public static final int stable = 8;
    /**
     * Every method assigns this field as a whole and never edits it in place. Entries come from
     * readCollectors, and the binding loops skip null entries.
     */
    private List<? extends AnalyticsCollector> collectors;

    /**
     * Property descriptor handed to the delegate in readCollectors. Its only entry sits at index
     * 0, and readCollectors reads that index directly.
     */
    static final k_2<Object>[] propertyRefs = {n0_2.e(new c0_2(AnalyticsCollectors.class, "weakRef", "<v#0>", 0))};

    // Reads the value held by a local weak-reference delegate.
    private static final AnalyticsCollector readCollectors(eh.b_2<? super Object, ? extends AnalyticsCollector> delegate) {
        // The receiver is null because the delegate is a local created in addCollector and is not
        // tied to an instance.
        return (AnalyticsCollector) delegate.a(null, propertyRefs[0]);
    }

    /**
     * Connects one ExoPlayer to the collectors and to a list of analytics listeners. A single
     * EventForwarder relays every player event to those listeners. The player is reached only
     * through getPlayer, which can yield null, so each use checks it first.
     */
    public static final class PlayerBinding {
        public static final int stable = 8;
        /**
         * The same list reference passed to the constructor, cast rather than rebuilt. Both attach
         * and detach loops walk this list, so the collectors detached in release are the ones this
         * field holds at that time.
         */
        private final List<AnalyticsCollector> collectors;
        /**
         * Stays null until addListener finds a reachable player. release sets it back to null. At
         * most one forwarder is handed to player.f0 between two releases.
         */
        private EventForwarder forwarder;
        /**
         * The order matters: getPlayer reads index 0 and readListener reads index 1. Reordering
         * the entries would pass the wrong descriptor to each delegate.
         */
        static final k_2<Object>[] propertyRefs = {n0_2.f(new e0_2(PlayerBinding.class, "player", "getPlayer()Landroidx/media3/exoplayer/ExoPlayer;", 0)), n0_2.e(new c0_2(PlayerBinding.class, "weakRef", "<v#0>", 0))};
        /**
         * Read only through getPlayer, which may return null, so the binding does not assume the
         * player is still there.
         */
        private final eh.b_2 playerRef;
        /**
         * Plain ArrayList in insertion order. Duplicates are kept, and null entries are tolerated
         * because every forwarder callback skips them. The forwarder iterates this list directly
         * on each event.
         */
        private final List<e4.b_2> listeners;

        /**
         * Uses the descriptor at index 1. Index 0 belongs to the player property.
         */
        private static final e4.b_2 readListener(eh.b_2 delegate) {
            return (e4.b_2) delegate.a(null, propertyRefs[1]);
        }

        /**
         * Returns the live list, not a snapshot. Anything added to or removed from it changes
         * which listeners the forwarder calls on the next event.
         */
        public static final List<e4.b_2> getListeners(PlayerBinding playerBinding) {
            return playerBinding.listeners;
        }

        /**
         * Returns null once the delegate no longer yields a player. Unlike the other readers, this
         * passes the binding as the receiver.
         */
        private static ExoPlayer getPlayer(PlayerBinding playerBinding) {
            return (ExoPlayer) playerBinding.playerRef.a(playerBinding, propertyRefs[0]);
        }

        /**
         * collectors, playerRef and listeners are all assigned before the first attach call. That
         * ordering lets a collector call addListener or getListeners from inside attach on a
         * binding whose constructor has not returned yet. Moving the loop above those assignments
         * would hand collectors a half-built binding.
         */
        public PlayerBinding(ExoPlayer hardPlayer, List<? extends AnalyticsCollector> knownCollectors) {
            t_2.h(hardPlayer, "hardPlayer");
            t_2.h(knownCollectors, "knownCollectors");
            collectors = (List<AnalyticsCollector>) knownCollectors;
            playerRef = UtilsKt.weakReferenceDelegate(hardPlayer, null, null, 6, null);
            listeners = new ArrayList<>();
            for (AnalyticsCollector collector : knownCollectors) {
                // Null collector entries are skipped here and again in release, so a null entry is
                // never attached or detached.
                if (collector != null) {
                    collector.attach(this);
                }
            }
        }

        /**
         * Appends the value read back from a fresh delegate, with no duplicate check. A listener
         * added twice is called twice per event and needs two removeListener calls. If the player
         * is unreachable, the listener is still stored, but no forwarder is registered. It
         * receives nothing until a later addListener finds the player and registers one.
         */
        public final void addListener(e4.b_2 listener) {
            t_2.h(listener, "listener");
            listeners.add(readListener(UtilsKt.weakReferenceDelegate(listener, null, null, 6, null)));
            // Registration happens lazily on the first call that finds the player. This guard
            // keeps a second forwarder from being handed to player.f0 while one is already held.
            if (this.forwarder == null) {
                ExoPlayer player = getPlayer(this);
                if (player != null) {
                    EventForwarder eventForwarder = new EventForwarder();
                    // The field is set before the forwarder is handed to the player, so a nested
                    // addListener during player.f0 sees it as non-null and does not register
                    // another.
                    this.forwarder = eventForwarder;
                    player.f0(eventForwarder);
                }
            }
        }

        /**
         * Tears the binding down in a fixed order. First the listeners are cleared, so anything
         * delivered during teardown reaches nobody. Next the forwarder goes to player.F, but only
         * if the player is still reachable. Finally every collector is detached. After release, a
         * new addListener registers a fresh forwarder. Calling release twice skips player.F the
         * second time but calls detach on every collector again.
         */
        public final void release() {
            listeners.clear();
            ExoPlayer player = getPlayer(this);
            if (player != null) {
                EventForwarder eventForwarder = this.forwarder;
                if (eventForwarder != null) {
                    player.F(eventForwarder);
                }
            }
            // Cleared even when the player was unreachable; in that case the forwarder is dropped
            // without player.F being called.
            this.forwarder = null;
            for (AnalyticsCollector collector : collectors) {
                if (collector != null) {
                    collector.detach(this);
                }
            }
        }

        /**
         * ArrayList.remove(Object) drops only the first equal element. Removing a listener that is
         * not in the list changes nothing. Matching is against the stored value that readListener
         * produced when the listener was added.
         */
        public final void removeListener(e4.b_2 listener) {
            t_2.h(listener, "listener");
            this.listeners.remove(listener);
        }

        /**
         * Returns null when the player is no longer reachable, so callers must handle a missing
         * size.
         */
        public final v3.s0_2 getVideoSize() {
            v3.e0_2 player = getPlayer(this);
            if (player != null) {
                return player.v();
            }
            return null;
        }


        // Passes every analytics event on to the registered listeners; a failing listener is logged and skipped.
        public final class EventForwarder implements e4.b_2 {
            /**
             * A non-static inner class. Each callback reads the binding's listener list at
             * delivery time, so listeners added after registration are reached without
             * re-registering. After release, the cleared list means events reach nobody.
             */
            public EventForwarder() {
            }

            @Override
            public void A(e4.b_2.a_2 eventTime, int positiverError) {
                t_2.h(eventTime, "eventTime");
                // Every callback follows the pattern shown here. The t_2.h checks run once, before
                // the loop. Listeners are called in the order they were added. The try covers one
                // listener call only and catches Throwable, Errors included, so a failing listener
                // is logged under "AnalyticsManager" and the rest still run. The iteration itself
                // sits outside the try. Adding or removing listeners, or calling release, from
                // inside a callback can therefore end the loop with the iterator's
                // ConcurrentModificationException, which is not logged here. Listeners must not
                // change the list during delivery.
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.A(eventTime, positiverError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void A0(e4.b_2.a_2 eventTime, boolean shuffleModeEnabled) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.A0(eventTime, shuffleModeEnabled);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void B(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.B(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void C(e4.b_2.a_2 eventTime, y_2 loadEventInfo, b0_2 mediaLoadData) {
                t_2.h(eventTime, "eventTime");
                t_2.h(loadEventInfo, "loadEventInfo");
                t_2.h(mediaLoadData, "mediaLoadData");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.C(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void C0(e4.b_2.a_2 eventTime, s_2 format, l_2 decoderReuseEvaluation) {
                t_2.h(eventTime, "eventTime");
                t_2.h(format, "format");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.C0(eventTime, format, decoderReuseEvaluation);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void D(e4.b_2.a_2 eventTime, z_2 metadata) {
                t_2.h(eventTime, "eventTime");
                t_2.h(metadata, "metadata");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.D(eventTime, metadata);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void E(e4.b_2.a_2 eventTime, d4.k_2 decoderCounters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderCounters, "decoderCounters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.E(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void E0(e4.b_2.a_2 eventTime, float volume) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.E0(eventTime, volume);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void F0(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.F0(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void G(e4.b_2.a_2 eventTime, o0_2 tracks) {
                t_2.h(eventTime, "eventTime");
                t_2.h(tracks, "tracks");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.G(eventTime, tracks);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void H(e4.b_2.a_2 eventTime, String decoderName, long timestampMs, long durationMs) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.H(eventTime, decoderName, timestampMs, durationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void H0(e4.b_2.a_2 eventTime, y_2 loadEventInfo, b0_2 mediaLoadData) {
                t_2.h(eventTime, "eventTime");
                t_2.h(loadEventInfo, "loadEventInfo");
                t_2.h(mediaLoadData, "mediaLoadData");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.H0(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void I(e4.b_2.a_2 eventTime, int reason) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.I(eventTime, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void I0(e4.b_2.a_2 eventTime, v3.c0_2 error) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.I0(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void J(e4.b_2.a_2 eventTime, boolean isLoading) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.J(eventTime, isLoading);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void J0(e4.b_2.a_2 eventTime, v3.y_2 mediaMetadata) {
                t_2.h(eventTime, "eventTime");
                t_2.h(mediaMetadata, "mediaMetadata");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.J0(eventTime, mediaMetadata);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void K(e4.b_2.a_2 eventTime, d0_2 playbackParameters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(playbackParameters, "playbackParameters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.K(eventTime, playbackParameters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void K0(e4.b_2.a_2 eventTime, s_2 format, l_2 decoderReuseEvaluation) {
                t_2.h(eventTime, "eventTime");
                t_2.h(format, "format");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.K0(eventTime, format, decoderReuseEvaluation);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void L0(e4.b_2.a_2 eventTime, long bytesLoaded, int totalBufferedDurationMs) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.L0(eventTime, bytesLoaded, totalBufferedDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void M(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.M(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void N(e4.b_2.a_2 eventTime, Exception audioCodecError) {
                t_2.h(eventTime, "eventTime");
                t_2.h(audioCodecError, "audioCodecError");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.N(eventTime, audioCodecError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void O(e4.b_2.a_2 eventTime, d4.k_2 decoderCounters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderCounters, "decoderCounters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.O(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void P(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.P(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void R(e4.b_2.a_2 eventTime, v3.c_2 audioAttributes) {
                t_2.h(eventTime, "eventTime");
                t_2.h(audioAttributes, "audioAttributes");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.R(eventTime, audioAttributes);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void T(e4.b_2.a_2 eventTime, int playbackState, boolean playWhenReady) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.T(eventTime, playbackState, playWhenReady);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void U(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.U(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void V(e4.b_2.a_2 eventTime, String decoderName, long timestampMs, long durationMs) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.V(eventTime, decoderName, timestampMs, durationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void W(e4.b_2.a_2 eventTime, Exception error) {
                t_2.h(eventTime, "eventTime");
                t_2.h(error, "error");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.W(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void X(e4.b_2.a_2 eventTime, int reason) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.X(eventTime, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void Y(e4.b_2.a_2 eventTime, m_2 deviceInfo) {
                t_2.h(eventTime, "eventTime");
                t_2.h(deviceInfo, "deviceInfo");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.Y(eventTime, deviceInfo);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void a(e4.b_2.a_2 eventTime, v3.e0_2.e_2 oldPosition, v3.e0_2.e_2 newPosition, int reason) {
                t_2.h(eventTime, "eventTime");
                t_2.h(oldPosition, "oldPosition");
                t_2.h(newPosition, "newPosition");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.a(eventTime, oldPosition, newPosition, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void a0(e4.b_2.a_2 eventTime, d4.k_2 decoderCounters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderCounters, "decoderCounters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.a0(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void b(e4.b_2.a_2 eventTime, d4.k_2 decoderCounters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderCounters, "decoderCounters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.b(eventTime, decoderCounters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void c(e4.b_2.a_2 eventTime, String decoderName) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.c(eventTime, decoderName);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void d(e4.b_2.a_2 eventTime, Exception videoCodecError) {
                t_2.h(eventTime, "eventTime");
                t_2.h(videoCodecError, "videoCodecError");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.d(eventTime, videoCodecError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void d0(e4.b_2.a_2 eventTime, int cameraMotionListener) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.d0(eventTime, cameraMotionListener);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void e(e4.b_2.a_2 eventTime, int state) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.e(eventTime, state);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void e0(e4.b_2.a_2 eventTime, b0_2 mediaLoadData) {
                t_2.h(eventTime, "eventTime");
                t_2.h(mediaLoadData, "mediaLoadData");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.e0(eventTime, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void g0(e4.b_2.a_2 eventTime, b0_2 mediaLoadData) {
                t_2.h(eventTime, "eventTime");
                t_2.h(mediaLoadData, "mediaLoadData");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.g0(eventTime, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void h(e4.b_2.a_2 eventTime, List<x3.a_2> cues) {
                t_2.h(eventTime, "eventTime");
                t_2.h(cues, "cues");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.h(eventTime, cues);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void h0(e4.b_2.a_2 eventTime, boolean firstFormat) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.h0(eventTime, firstFormat);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void i(e4.b_2.a_2 eventTime, boolean playWhenReady) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.i(eventTime, playWhenReady);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            /**
             * The only callback that receives the player and the event set instead of an
             * eventTime. The parameter named exoPlayer is checked under the name "player".
             */
            @Override
            public void i0(v3.e0_2 exoPlayer, e4.b_2.b_3 events) {
                t_2.h(exoPlayer, "player");
                t_2.h(events, "events");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.i0(exoPlayer, events);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void j(e4.b_2.a_2 eventTime, Exception audioSinkError) {
                t_2.h(eventTime, "eventTime");
                t_2.h(audioSinkError, "audioSinkError");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.j(eventTime, audioSinkError);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void k0(e4.b_2.a_2 eventTime, v3.s0_2 videoSize) {
                t_2.h(eventTime, "eventTime");
                t_2.h(videoSize, "videoSize");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.k0(eventTime, videoSize);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void l(e4.b_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.l(eventTime, decoderName, initializationDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void m0(e4.b_2.a_2 eventTime, v3.c0_2 error) {
                t_2.h(eventTime, "eventTime");
                t_2.h(error, "error");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.m0(eventTime, error);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void n(e4.b_2.a_2 eventTime, boolean isPlaying) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.n(eventTime, isPlaying);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void o(e4.b_2.a_2 eventTime, Object output, long renderTimeMs) {
                t_2.h(eventTime, "eventTime");
                t_2.h(output, "output");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.o(eventTime, output, renderTimeMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void o0(e4.b_2.a_2 eventTime, long bufferedPositionMs) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.o0(eventTime, bufferedPositionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void p(e4.b_2.a_2 eventTime, y_2 loadEventInfo, b0_2 mediaLoadData, IOException error, boolean wasCanceled) {
                t_2.h(eventTime, "eventTime");
                t_2.h(loadEventInfo, "loadEventInfo");
                t_2.h(mediaLoadData, "mediaLoadData");
                t_2.h(error, "error");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.p(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void p0(e4.b_2.a_2 eventTime, int repeatMode) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.p0(eventTime, repeatMode);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void q(e4.b_2.a_2 eventTime, boolean availableCommand, int command) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.q(eventTime, availableCommand, command);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void q0(e4.b_2.a_2 eventTime, int periodIndex, long positionMs) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.q0(eventTime, periodIndex, positionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void s(e4.b_2.a_2 eventTime, int trackType, long totalSupportedTime, long elapsedMs) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.s(eventTime, trackType, totalSupportedTime, elapsedMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void t(e4.b_2.a_2 eventTime, String decoderName, long totalBufferedDurationMs) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.t(eventTime, decoderName, totalBufferedDurationMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void t0(e4.b_2.a_2 eventTime, int newIndex, int positionMs) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.t0(eventTime, newIndex, positionMs);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void u(e4.b_2.a_2 eventTime, int newState, long droppedFrames, long droppedBytes) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.u(eventTime, newState, droppedFrames, droppedBytes);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void u0(e4.b_2.a_2 eventTime, w_2 oldPlaybackInfo, int reason) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.u0(eventTime, oldPlaybackInfo, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void v(e4.b_2.a_2 eventTime, v3.n0_2 trackSelectionParameters) {
                t_2.h(eventTime, "eventTime");
                t_2.h(trackSelectionParameters, "trackSelectionParameters");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.v(eventTime, trackSelectionParameters);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void v0(e4.b_2.a_2 eventTime, v3.e0_2.b_2 availableCommands) {
                t_2.h(eventTime, "eventTime");
                t_2.h(availableCommands, "availableCommands");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.v0(eventTime, availableCommands);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void w0(e4.b_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.w0(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void x(e4.b_2.a_2 eventTime, boolean shuffleModeEnabled, int reason) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.x(eventTime, shuffleModeEnabled, reason);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void x0(e4.b_2.a_2 eventTime, String decoderName) {
                t_2.h(eventTime, "eventTime");
                t_2.h(decoderName, "decoderName");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.x0(eventTime, decoderName);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void y(e4.b_2.a_2 eventTime, x3.b_2 cueGroup) {
                t_2.h(eventTime, "eventTime");
                t_2.h(cueGroup, "cueGroup");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.y(eventTime, cueGroup);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void y0(e4.b_2.a_2 eventTime, y_2 loadEventInfo, b0_2 mediaLoadData) {
                t_2.h(eventTime, "eventTime");
                t_2.h(loadEventInfo, "loadEventInfo");
                t_2.h(mediaLoadData, "mediaLoadData");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.y0(eventTime, loadEventInfo, mediaLoadData);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void z(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.z(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }

            @Override
            public void z0(e4.b_2.a_2 eventTime) {
                t_2.h(eventTime, "eventTime");
                for (e4.b_2 listener : getListeners(PlayerBinding.this)) {
                    try {
                        if (listener != null) {
                            listener.z0(eventTime);
                        }
                    } catch (Throwable throwable) {
                        EldeRioLog.INSTANCE.error("AnalyticsManager", "Unexpected error while executing analytics listener", throwable);
                    }
                }
            }
        }
    }

    /**
     * attach is called once for each binding created while the collector is registered, during
     * that binding's constructor. detach is called on every release of that binding, so it can run
     * more than once for the same binding.
     */
    public interface AnalyticsCollector {
        void attach(PlayerBinding playerBinding);

        void detach(PlayerBinding playerBinding);
    }


    /**
     * Has no members. The constructor that takes a marker ignores its argument, and the single
     * instance is built with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(bh.k_2 marker) {
            this();
        }
    }


    public AnalyticsCollectors() {
        // Starts from the q_2.j() result, so bindPlayer returns null until a collector is added.
        List<AnalyticsCollector> empty = q_2.j();
        this.collectors = empty;
    }

    /**
     * The field is passed through q_2.O before the duplicate check. If t_2.d matches the new
     * collector against an existing entry, nothing changes. Otherwise q_2.j0 appends the value
     * readCollectors reads back from a fresh delegate. Bindings made earlier are not affected, and
     * the new collector is attached only by later bindPlayer calls.
     */
    public final void addCollector(AnalyticsCollector collector) {
        t_2.h(collector, "collector");
        this.collectors = q_2.O((Iterable) this.collectors);
        Iterable<? extends AnalyticsCollector> iterableCollectors = this.collectors;
        // Shortcut for an empty list that skips the loop. It appends exactly as the fall-through
        // path below does, so both paths must be kept in step.
        if ((iterableCollectors instanceof Collection) && ((Collection) iterableCollectors).isEmpty()) {
            List current = this.collectors;
            eh.b_2 delegate = UtilsKt.weakReferenceDelegate(collector, null, null, 6, null);
            this.collectors = q_2.j0(current, readCollectors(delegate));
            return;
        }
        for (AnalyticsCollector known : iterableCollectors) {
            // The first match returns at once, so the list stays as it was.
            if (t_2.d(known, collector)) {
                return;
            }
        }
        List current = this.collectors;
        eh.b_2 delegate = UtilsKt.weakReferenceDelegate(collector, null, null, 6, null);
        this.collectors = q_2.j0(current, readCollectors(delegate));
    }

    /**
     * Returns null when no collectors remain after q_2.O. In that case nothing is attached and no
     * forwarder can be registered, so callers must handle null. Each call builds a new binding.
     * Binding the same player twice attaches every collector twice and gives each binding its own
     * forwarder.
     */
    public final PlayerBinding bindPlayer(ExoPlayer forPlayer) {
        t_2.h(forPlayer, "forPlayer");
        this.collectors = q_2.O((Iterable) this.collectors);
        if (((Collection) this.collectors).isEmpty()) {
            return null;
        }
        // Hands over this.collectors itself. The binding attaches and detaches against whatever
        // that reference holds.
        return new PlayerBinding(forPlayer, this.collectors);
    }

    /**
     * Only the stored list changes. Bindings already made keep this collector until their own
     * release calls detach.
     */
    public final void removeCollector(AnalyticsCollector collector) {
        t_2.h(collector, "collector");
        this.collectors = q_2.g0((Iterable) q_2.O((Iterable) this.collectors), collector);
    }

}
