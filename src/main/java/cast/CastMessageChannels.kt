/*
 * Runs two custom Cast message channels on a Cast session, one for player events and one for
 * keeping the media collection in sync. connectToSession registers this object on both namespaces
 * and sends a handshake on each. Incoming JSON is decoded and dispatched by its type field. Media
 * collection replies either push the local player's collection to the receiver or load the
 * receiver's collection into the local player, and both paths set handshakeComplete. A caller can
 * ask connectToSession to poll that flag for about three seconds, and disconnect resets all state
 * when the current session is the one removed.
 */
package cast

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastSession
import de.briritra.elderio.lib.EldeRioLog
import de.briritra.elderio.lib.weakReferenceDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import player.model.JsonHolder
import player.model.MediaCollection

internal class CastMessageChannels(private val manager: CastMenuMediaRouterManager) :
    Cast.MessageReceivedCallback {

    private var castSession: CastSession? by weakReferenceDelegate(null)
    internal var ccEventChannelDelegate: CCEventChannelDelegate? by weakReferenceDelegate(null)
    private var remoteMediaCollection: MediaCollection? = null

    /**
     * Long.MAX_VALUE means not connected: currentTimeMillis minus it is negative, so the
     * three-second timeout in the wait loop can never fire from this value.
     */
    private var connectedAtMillis = Long.MAX_VALUE
    /**
     * Set only by media collection replies. It is read by the handshake wait loop and by
     * reconcileMediaCollection.
     */
    private var handshakeComplete = false
    private var handshakeJob: Job? = null

    interface CCEventChannelDelegate {
        fun onCcEvent(message: CCEventChannelMessage)
    }

    companion object {

        const val CC_EVENT_NAMESPACE = "urn:x-cast:de.briritra.elderio.caf.player-events"
        const val MC_NAMESPACE = "urn:x-cast:de.briritra.elderio.caf.media-collection"

        private val channelNamespaces = listOf(CC_EVENT_NAMESPACE, MC_NAMESPACE)
    }

    /**
     * Messages on any namespace other than the two registered ones are logged and dropped.
     */
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        EldeRioLog.logger.info("[CCMessage]", "received message for $namespace from ${castDevice.friendlyName} - $message")

        if (namespace == CC_EVENT_NAMESPACE) {
            handleEventMessage(message)
        } else if (namespace == MC_NAMESPACE) {
            handleMediaCollectionMessage(message)
        }
    }

    private fun handleEventMessage(message: String) {
        // A payload that fails to decode is logged and ignored, so a bad event message never
        // reaches the delegate.
        val eventMessage = try {
            JsonHolder.getJson().decodeFromString<CCEventChannelMessage>(message)
        } catch (e: Throwable) {
            EldeRioLog.logger.error("[JSON]", "decoding failed, returning null", e)
            null
        }
        if (eventMessage == null) {
            EldeRioLog.logger.verbose("[CCMessage]", "failed to decode Event message")
            return
        }
        // A handshake from the receiver is answered on the same namespace. Only ERROR events are
        // forwarded to the delegate; all other types are just logged.
        when (eventMessage.type) {
            "CONNECT_HANDSHAKE" -> {
                sendHandshake(CC_EVENT_NAMESPACE)
            }
            "ERROR" -> {
                EldeRioLog.logger.error("[CCMessage]", "CC Error $message")
                ccEventChannelDelegate?.onCcEvent(eventMessage)
            }
            else -> {
                EldeRioLog.logger.verbose("[CCMessage]", "CC status event $message")
            }
        }
    }

    private fun handleMediaCollectionMessage(message: String) {
        val mediaConfigMessage = try {
            JsonHolder.getJson().decodeFromString<CCMediaConfigMessage>(message)
        } catch (e: Throwable) {
            EldeRioLog.logger.error("[JSON]", "decoding failed, returning null", e)
            null
        }
        if (mediaConfigMessage == null) {
            EldeRioLog.logger.verbose("[CCMessage]", "failed to decode MC message")
            return
        }
        when (mediaConfigMessage.type) {
            "CONNECT_HANDSHAKE" -> {
                sendHandshake(MC_NAMESPACE)
            }
            "currentMediaCollection" -> {
                EldeRioLog.logger.verbose("[CCMessage]", "CC got current MediaCollection $message")
                // Leaving remoteMediaCollection null means a later reconcileMediaCollection call
                // finds no match and sends the local collection again.
                if (mediaConfigMessage.mc == null) {
                    // receiver has no media collection, so send the local one
                    EldeRioLog.logger.verbose("[CCMessage]", "=> null, update receiver with current config")
                    sendMediaCollection()
                    remoteMediaCollection = null
                    handshakeComplete = true
                } else {
                    remoteMediaCollection = mediaConfigMessage.mc
                    // isRemoteMatching is also false when the local player has no collection, so a
                    // null local collection is replaced by the remote one.
                    if (isRemoteMatching(manager.player.mc)) {
                        EldeRioLog.logger.verbose(
                            "[CCMessage]",
                            "existing remote MC matches the current local MC - just attach"
                        )
                        handshakeComplete = true
                    } else {
                        EldeRioLog.logger.verbose("[CCMessage]", "mismatch - reconfigure local with remote MC")
                        manager.player.setMediaCollection(mediaConfigMessage.mc)
                        handshakeComplete = true
                    }
                }
            }
            "setMediaCollection" -> {
                EldeRioLog.logger.verbose("[CCMessage]", "CC got set MediaCollection $message")
                // A null mc still overwrites the remembered remote collection, but the local
                // player is left unchanged.
                remoteMediaCollection = mediaConfigMessage.mc
                if (mediaConfigMessage.mc != null && !isSameMediaCollection(mediaConfigMessage.mc, manager.player.mc)) {
                    EldeRioLog.logger.verbose("[CCMessage]", "mismatch - reconfigure local with remote MC")
                    manager.player.setMediaCollection(mediaConfigMessage.mc)
                    handshakeComplete = true
                } else {
                    EldeRioLog.logger.verbose(
                        "[CCMessage]",
                        "remote config null or matches the current local MC, skip reconfig"
                    )
                    handshakeComplete = true
                }
            }
            else -> {
                EldeRioLog.logger.verbose("[CCMessage]", "CC mc event $message")
            }
        }
    }

    /**
     * A match is either a non-blank id on second that equals first's id, or equals() between the
     * two. For example, ids "a" and "a" match even if other fields differ, while a blank id on
     * second falls back to equals().
     */
    private fun isSameMediaCollection(first: MediaCollection, second: MediaCollection?): Boolean {
        val secondId = second?.id
        return (second != null && !secondId.isNullOrBlank() && second.id == first.id) || (second == first)
    }

    /**
     * The local collection may be null, which sends a setMediaCollection message with no mc.
     */
    private fun sendMediaCollection() {
        castSession?.sendMessage(MC_NAMESPACE,
            JsonHolder.getJson().encodeToString(
                CCMediaConfigMessage(
                    "setMediaCollection", manager.player.mc
                )
            )
        )
    }

    private fun sendHandshake(namespace: String) {
        EldeRioLog.logger.verbose("[CCMessage]", "sending channel handshake for $namespace")
        castSession?.sendMessage(namespace, "{ \"type\": \"CONNECT_HANDSHAKE\" }")
    }

    /**
     * Reconnecting to the same session keeps the handshake state. A different session first
     * detaches the previous one. That leaves castSession null, so the check below also clears the
     * state.
     */
    fun connectToSession(session: CastSession, handshakeCallback: ((Boolean) -> Unit)? = null) {
        EldeRioLog.logger.verbose("[CCMessage]", "connect to session $session")

        val previousSession = castSession
        if (previousSession != null && previousSession != session) {
            EldeRioLog.logger.verbose("[CCMessage]", "disconnect from previous session $previousSession")
            disconnect(previousSession)
        }
        if (session != castSession) {
            remoteMediaCollection = null
            handshakeComplete = false
        }
        // The timestamp is reset even on a reconnect, which restarts the three-second window.
        connectedAtMillis = System.currentTimeMillis()
        castSession = session
        channelNamespaces.forEach {
            // If one namespace fails to register, the other is still tried.
            try {
                session.setMessageReceivedCallbacks(it, this)
                sendHandshake(it)
            } catch (e: Exception) {
                EldeRioLog.logger.error("[CCMessage]", "channel creation failed for $it")
            }
        }

        // Without a callback, nothing waits for the handshake.
        handshakeCallback ?: return

        // For a new session the flag was just cleared. This branch mostly serves a reconnect to a
        // session whose handshake already finished.
        if (handshakeComplete) {
            handshakeCallback.invoke(true)
        } else {
            // Cancelling an earlier wait makes its delay throw, so that earlier callback is never
            // invoked.
            handshakeJob?.cancel()
            // poll until the media collection handshake is done or 3 seconds have passed
            handshakeJob = manager.scope.launch {
                delay(50)
                while (true) {
                    if (isActive) {
                        EldeRioLog.logger.verbose("[CCMessage]", "MC handshake wait tick")
                        // Example: connected at 1000 ms, the loop checks every 50 ms. After 4000
                        // ms it gives up and passes false; if the flag is set before then, it
                        // passes true.
                        if (handshakeComplete || System.currentTimeMillis() - connectedAtMillis > 3000) {
                            EldeRioLog.logger.verbose("[CCMessage]", "MC handshake resolve - success? $handshakeComplete")
                            handshakeCallback.invoke(handshakeComplete)
                            break
                        }
                        delay(50)
                    } else {
                        EldeRioLog.logger.error("[CCMessage]", "aborted wait for MC handshake")
                        handshakeJob = null
                        break
                    }
                }
            }
        }
    }

    /**
     * State is cleared only if this is the current session. Message callbacks are removed from the
     * given session in every case. Cancelling the wait here means a pending handshake callback is
     * never called.
     */
    fun disconnect(session: CastSession) {
        EldeRioLog.logger.verbose("[CCMessage]", "disconnect from session $session")
        if (castSession == session) {
            handshakeJob?.cancel()
            handshakeJob = null
            castSession = null
            remoteMediaCollection = null
            handshakeComplete = false
            connectedAtMillis = Long.MAX_VALUE
        }
        channelNamespaces.forEach {
            try {
                session.removeMessageReceivedCallbacks(it)
            } catch (e: Exception) {
                EldeRioLog.logger.error("[CCMessage]", "channel teardown failed for $it")
            }
        }
    }

    fun isRemoteMatching(mc: MediaCollection?): Boolean {
        // Both collections must be present. A missing remote collection counts as a mismatch.
        return mc != null && remoteMediaCollection != null && isSameMediaCollection(remoteMediaCollection!!, mc)
    }

    fun reconcileMediaCollection() {
        // This does nothing before the handshake, so it cannot overwrite the receiver's collection
        // before it has been compared. remoteMediaCollection is not updated here, so repeated
        // calls keep resending until the receiver reports a matching collection.
        if (handshakeComplete && manager.player.mc != null && !isSameMediaCollection(
                manager.player.mc!!,
                remoteMediaCollection
            )
        ) {
            // player has a MediaCollection that is not in sync with the receivers
            sendMediaCollection()
        }
    }

    /**
     * mc defaults to null when the receiver omits it, which is how an empty receiver is detected.
     */
    @Serializable
    data class CCMediaConfigMessage(val type: String, val mc: MediaCollection? = null) {
        companion object
    }

    /**
     * The defaults fill in fields the receiver leaves out. A detailedErrorCode of -1 means no code
     * was sent.
     */
    @Serializable
    data class CCEventChannelMessage(
        val type: String,
        val reason: String = "",
        val detailedErrorCode: Int = -1,
        val error: String? = null
    ) {
        companion object
    }

}
