/*
 * Bridges Android's MediaRouter and the Cast SDK to a player view. Routes that match a cast
 * selector are kept in a map keyed by route id, then filtered and sorted, then published both to
 * the player as targets and as the media router's route listing preference. Route callbacks change
 * the map and emit it on a shared flow, whose throttled collector reposts the list update to the
 * main thread. Cast session events pass a cast focus check first, then connect or disconnect the
 * player through a lazily built message channel helper. Player events arriving through matches()
 * start discovery, select a route or stop casting; setup finishes asynchronously once the shared
 * CastContext arrives.
 */
package cast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ExecutorCompat
import androidx.core.os.HandlerCompat
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.RouteListingPreference
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.SessionState
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.SessionTransferCallback
import de.briritra.elderio.lib.EldeRioLog
import de.briritra.elderio.lib.EldeRioView
import de.briritra.elderio.lib.TaskLauncher
import de.briritra.elderio.lib.ValueComparator
import de.briritra.elderio.lib.getApplicationInfo2
import de.briritra.elderio.lib.throttleLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import player.model.JsonHolder

/**
 * Cast Menu support
 * - discovers Chromecast routes with the MediaRouter and passes them to the player as cast targets
 * - selects a requested cast target or stops casting on request
 * - follows Cast SDK session events and updates the active connection of the player
 * ATTENTION:
 * - MediaRouter and Cast SDK calls are posted to the UI thread.
 */
internal class CastMenuMediaRouterManager(
    val player: EldeRioView<*>,
    val scope: CoroutineScope,
    context: Context
) : MediaRouter.Callback(), ValueComparator, SessionManagerListener<CastSession>, CastSessionFocusable {

    companion object

    /**
     * Every session callback and most cast menu events check one of these focus helpers first, so
     * a manager without focus ignores session events entirely.
     */
    private fun hasCastFocus() = CastSessionFocusKt.isFocused(this)
    private fun requestCastFocus() = CastSessionFocusKt.isFocusRequestable(this, true)
    private fun setCastFocus(focus: Boolean) = CastSessionFocusKt.transferFocus(this, focus)
    // a session's end only tells this focusable; the focus stays for a pending route's session
    private fun setSessionFocus(focus: Boolean) = setFocused(focus)

    /**
     * These four stay null until initCastContext succeeds. While selector is null, discovery
     * requests do nothing and route callbacks only remove entries.
     */
    private var castContext: CastContext? = null
    private var sessionManager: SessionManager? = null
    private var transferCallback: SessionTransferCallback? = null
    private var selector: MediaRouteSelector? = null
    /**
     * Holds the throttled route collector started in initCastContext; release() cancels it.
     */
    private var routeWatchJob: Job? = null

    // route to select as soon as the current session has ended
    private var pendingRoute: MediaRouter.RouteInfo? = null
    /**
     * Set by onCastConnected and cancelled when a focused session ends. The job also sets it back
     * to null in its own finally block.
     */
    private var notificationJob: Job? = null

    private val mediaRouter: MediaRouter = MediaRouter.getInstance(context)
    private val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Keyed by MediaRouter route id. CastMenu.selectCastTarget looks targets up here, so a route
     * missing from the map cannot be selected.
     */
    private val routes = mutableMapOf<String, CastRoute>()

    // emits the route map on every route change
    private val routesFlow = MutableSharedFlow<Map<String, CastRoute>>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * System ordering is disabled, so the output switcher keeps the order passed to setItems,
     * which updateDeviceList sorts by target.
     */
    private val listingBuilder = RouteListingPreference.Builder()
        .setSystemOrderingEnabled(false)

    /**
     * Built on first use: by the cast player factory, by a session connect, or by updateCastState.
     */
    private val castController by lazy {
        CastMessageChannels(this)
    }

    init {
        try {
            EldeRioLog.verbose("[CCRouterImpl][INIT]", "verify config")
            // If the options provider meta-data is missing or blank, an Error is thrown into the
            // catch below. Chromecast support then stays off and only a log entry remains.
            val optionsProvider = context.getApplicationInfo2().metaData.getString(
                "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
            )
            if (optionsProvider.isNullOrBlank()) {
                throw Error("no cast options provider found")
            }

            EldeRioLog.verbose("[CCRouterImpl][INIT]", "get shared context")
            // Only the success listener continues setup. Until it runs, every field filled by
            // initCastContext stays null.
            CastContext.getSharedInstance(
                context,
                /* executor = */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // API 28 and later provide the main executor directly; older versions wrap an
                    // async main-looper handler, so the success listener runs on the main thread
                    // either way.
                    context.mainExecutor
                } else {
                    ExecutorCompat.create(HandlerCompat.createAsync(context.mainLooper))
                }
            ).addOnSuccessListener { sharedContext ->
                initCastContext(sharedContext)
            }
        } catch (t: Throwable) {
            EldeRioLog.error("[CCRouterImpl][INIT]", "Chromecast unavailable: ${t.message}", t.cause)
        }

    }

    /**
     * Polls the app's active notifications up to 60 times, waiting 250 ms after each miss. It
     * returns the first match, or null after about 15 s.
     */
    private suspend fun checkNotifications(): StatusBarNotification? {
        // check for Cast Notification:
        repeat(60) {
            EldeRioLog.warn("[CCRouterImpl]", "Check notifications for cast media")
            for (notification in notificationManager.activeNotifications) {
                // The tag match works on every API level, but channelId exists only from API 26,
                // hence the version guard.
                if (notification.tag == "castMediaNotification" || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.notification.channelId == "cast_media_notification")) {
                    EldeRioLog.warn("[CCRouterImpl]", "found cast notification: $notification")
                    return notification
                }
            }

            delay(250)
        }

        return null
    }

    /**
     * filter invalid and duplicate routes, drop member routes of a group and ghost routes
     * no longer known to the media router, then pass the remaining targets to the player
     */
    private fun updateDeviceList() {

        EldeRioLog.verbose("[CCRouterImpl]", "update device list")
        val ressources = mutableListOf<CastRoute>()
        val ghosts = mutableListOf<CastRoute>()

        routes.values.forEach { route ->
            val device = route.device
            // Routes without a device, or failing the isSelected/isGroup check, become ghosts. A route is
            // also a duplicate when an already accepted route has the same or no device and shares
            // at least one group member id, so the first route in map order wins.
            if (
                // only routes with a cast device
                device != null && (route.route.isSelected || !route.route.isGroup) && ressources.none { rs ->
                    // duplicate: same (or unknown) device sharing a group member id
                    val rsDevice = rs.device
                    (rsDevice == null || rsDevice.isSameDevice(device)) &&
                        rs.routeDescriptor?.groupMemberIds?.any {
                            // Example: route A with members [m1, m2] is accepted first; route B on
                            // the same device with members [m2] shares m2 and becomes a ghost. If
                            // either route has null groupMemberIds, any(...) == true is false and
                            // no duplicate is found.
                            route.routeDescriptor?.groupMemberIds?.contains(it) == true
                        } == true
                }
            ) {
                ressources.add(route)
            } else {
                EldeRioLog.debug("[CCRouterImpl]", "filtered out duplicate/invalid route $route")
                ghosts.add(route)
            }
        }

        // Only the first accepted route passing both isSelected and isGroup is used; its member routes are
        // removed from the targets.
        ressources.find {
            // Routes that are both selected and a group.
            it.route.isSelected && it.route.isGroup
        }?.route?.let { multizone ->
            // do not show the member routes of the group as separate targets
            if (multizone.selectedRoutesInGroup.isNotEmpty()) {
                EldeRioLog.debug("[CCRouterImpl]", "remove group member routes from display for $multizone")
                val members = multizone.selectedRoutesInGroup
                // Members are matched by RouteInfo equality; the group route itself stays unless
                // it appears in its own member list.
                ressources.removeAll { members.isGroupMember(it) }
            }
        }

        if (ghosts.isNotEmpty()) {
            // forget filtered routes the media router no longer knows
            val knownRoutes = mediaRouter.routes

            // Ghosts the media router still knows stay in the map and are checked again on the
            // next pass, for example once they become selected.
            val nonActiveGhosts = ghosts.filter {
                !knownRoutes.contains(it.route)
            }

            // Removing these from routes means later passes, and target lookups, no longer see
            // them.
            nonActiveGhosts.forEach {
                EldeRioLog.debug("[CCRouterImpl]", "remove non-active ghost route $it")
                routes.remove(it.route.id)
            }
        }

        // order routes
        if (ressources.size > 1) {
            // compareBy puts null targets first; those routes are then dropped by mapNotNull when
            // the targets are sent.
            ressources.sortWith(compareBy { it.target })
        }

        // update route listing preference of the app wide media router:
        listingBuilder.setItems(ressources.map { v ->
            RouteListingPreference.Item.Builder(
                v
                    .route
                    .id
            ).build()
        })
        // The listing preference carries only route ids, in the sorted order of ressources.
        mediaRouter.setRouteListingPreference(listingBuilder.build())

        // inform player about all discovered targets
        player.sendPlaylistEvent(
            SetTargets(
                ressources.mapNotNull { it.target }
            )
        )
    }

    /**
     * Compares RouteInfo values with equals, not by route id.
     */
    private fun List<MediaRouter.RouteInfo>.isGroupMember(
        route: CastRoute
    ) = this.contains(route.route)

    /**
     * Runs from the CastContext success listener on the main executor. Any throwable here disables
     * Chromecast support with only a log entry.
     */
    private fun initCastContext(sharedContext: CastContext) {
        try {
            castContext = sharedContext

            // listen to CastSession events:
            sessionManager = sharedContext.sessionManager
            // The session callbacks below start arriving from here on, each one still gated by the
            // cast focus check.
            sharedContext.sessionManager.addSessionManagerListener(this, CastSession::class.java)

            // The transfer callback only logs; it is kept so release() can unregister it.
            val callback = object : SessionTransferCallback() {
                override fun onTransferFailed(transferType: Int, reason: Int) {
                    EldeRioLog.verbose("[CCRouterImpl]", "onTransferFailed $transferType -> $reason")
                }

                override fun onTransferred(transferType: Int, sessionState: SessionState) {
                    EldeRioLog.verbose("[CCRouterImpl]", "onTransferred $transferType -> $sessionState")
                }

                override fun onTransferring(transferType: Int) {
                    EldeRioLog.verbose("[CCRouterImpl]", "onTransferring $transferType")
                }
            }
            sharedContext.addSessionTransferCallback(callback)
            transferCallback = callback

            // Registers this manager with the player.
            player.setMediaRouterManager(this)

            // receive player events in matches():
            player.addComparator(this)

            // register factory for our own cast capable player
            player.mediaElementFactories["CCPlayer"] =
                TaskLauncher { owner, uiThread, dispatchEvent ->
                    sessionManager?.let { manager ->
                        val volumeDelegate = CastCaptionPlayer(owner, uiThread, dispatchEvent, manager)
                        // The new cast player is told to skip its next load when castController
                        // reports a remote match for player.mc. It also becomes the player's
                        // volume delegate and the event channel delegate. If sessionManager is
                        // null, the factory returns null.
                        volumeDelegate.setSkipNextLoad(castController.isRemoteMatching(player.mc))
                        player.setVolumeDelegate(volumeDelegate)
                        castController.ccEventChannelDelegate = volumeDelegate
                        volumeDelegate
                    }
                }

            // update the device list on route changes (throttled)
            routeWatchJob = scope.launch {
                // Each value passing throttleLatest(500L) posts a full device list rebuild to the
                // main thread.
                routesFlow.throttleLatest(500L).collect {
                    refreshDeviceList()
                }
            }

            val selector: MediaRouteSelector = MediaRouteSelector.Builder().addControlCategory(
                sharedContext.castOptions.supportedNamespaces.let {
                    if (it.isEmpty()) {
                        // With no extra namespaces the category names only the receiver
                        // application id; otherwise the namespaces are added as well.
                        CastMediaControlIntent.categoryForCast(sharedContext.castOptions.receiverApplicationId)
                    } else {
                        CastMediaControlIntent.categoryForCast(sharedContext.castOptions.receiverApplicationId, it)
                    }
                }
            ).build()

            EldeRioLog.verbose("[CCRouterImpl][INIT]", "enumerate available")
            // Routes already known before the callback is registered are picked up here, because
            // onRouteAdded will not report them.
            val availableRoutes = mediaRouter.routes
            availableRoutes.forEach { route ->
                if (route.matchesSelector(selector)) {
                    EldeRioLog.verbose("[CCRouterImpl][INIT]", "added route $route")
                    routes[route.id] = CastRoute(route, null, null, null, 14, null)
                }
            }
            if (routes.isNotEmpty()) {
                // This calls refreshDeviceList directly rather than emitting on routesFlow: that
                // flow has no replay, so a value emitted before the collector subscribes would be
                // lost.
                refreshDeviceList()
            }

            EldeRioLog.verbose("[CCRouterImpl][INIT]", "start passive discovery")
            // The post runs after this method returns, so selector is already assigned when route
            // callbacks start checking it.
            handler.post {
                mediaRouter.addCallback(selector, this, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
            }

            this.selector = selector

        } catch (t: Throwable) {
            EldeRioLog.error("[CCRouterImpl][INIT]", "Chromecast unavailable: ${t.message}", t.cause)
        }
    }

    /**
     * - connect the player to the cast session on the UI thread
     * - look for the cast media notification and pass it to the player's media session
     */
    private fun onCastConnected(castSession: CastSession) {
        // connectSessionOnUI touches the media session and the castController, so it is posted to
        // the main thread.
        handler.post {
            connectSessionOnUI(castSession)
        }

        // The notification search runs on scope and may take up to about 15 s.
        notificationJob = scope.launch {
            EldeRioLog.verbose("[CCRouterImpl]", "Check notifications task starting")
            try {
                val notification: StatusBarNotification? = checkNotifications()
                if (notification != null) {
                    // Even when a notification is found, it is handed to the media session only if
                    // the job was not cancelled meanwhile by a session end.
                    if (isActive) {
                        player.mediaSession.setNotification(
                            notification.id, notification.notification
                        )
                    }
                }
            } finally {
                EldeRioLog.verbose("[CCRouterImpl]", "Check notifications task done")
                notificationJob = null
            }
        }
    }

    private fun connectSessionOnUI(session: CastSession) {
        player.mediaSession.setActive(true)
        player.setCasting(true)

        // The callback sends the active connection once connectToSession reports whether a channel
        // is available. The target is built from the media router's currently selected route and
        // the session's cast device.
        castController.connectToSession(session) { hasChannel ->
            // propagate events:
            player.sendPlaylistEvent(
                SetActiveConnection(
                    ActiveConnection.CHROMECAST,
                    CastRoute(mediaRouter.selectedRoute, null, session.castDevice, null, 8, null).target
                ).also {
                    EldeRioLog.info(
                        "[CCRouterImpl]", "Session connected for ${it.target}, mc channel available: $hasChannel"
                    )
                }
            )
        }
    }

    @SuppressLint("RestrictedApi")
    private fun refreshDeviceList() {
        // updateDeviceList reads mediaRouter state and sets its listing preference, so it always
        // runs on the main thread.
        handler.post {
            updateDeviceList()
        }
    }

    /**
     * Called when a route has been added.
     */
    override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
        EldeRioLog.verbose("[CCRouterImpl]", "added route $route")

        // A changed or added route that no longer matches the selector is dropped from the map, so
        // it leaves the target list on the next rebuild.
        if (selector?.let { route.matchesSelector(it) } == true) {
            routes[route.id] = CastRoute(route, null, null, null, 14, null)
        } else {
            EldeRioLog.verbose("[CCRouterImpl]", "=> invalid for mediaRouteSelector")
            routes.remove(route.id)
        }

        // routesFlow has a one-slot buffer with DROP_OLDEST, so tryEmit never fails or suspends.
        // It emits the live routes map itself, which the collector ignores and only uses as a
        // trigger.
        routesFlow.tryEmit(routes)
    }

    /**
     * Called when a route has been changed.
     */
    override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
        EldeRioLog.verbose("[CCRouterImpl]", "updated route $route")

        if (selector?.let { route.matchesSelector(it) } == true) {
            routes[route.id] = CastRoute(route, null, null, null, 14, null)
        } else {
            EldeRioLog.verbose("[CCRouterImpl]", "=> invalid for mediaRouteSelector")
            routes.remove(route.id)
        }

        routesFlow.tryEmit(routes)
    }

    /**
     * Called when a route has been removed.
     */
    override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
        EldeRioLog.verbose("[CCRouterImpl]", "removed route $route")
        // Removed routes disappear from targets after the next throttled rebuild.
        routes.remove(route.id)
        routesFlow.tryEmit(routes)
    }

    fun release() {
        // Gives up the cast focus before detaching from the player and clearing the targets.
        setCastFocus(false)
        player.sendPlaylistEvent(
            SetTargets(emptyList())
        )
        player.setCasting(false)
        player.setMediaRouterManager(null)
        // Stops matches() from receiving further player events.
        player.removeComparator(this)

        // remove cast player factory
        player.mediaElementFactories.remove("CCPlayer")

        // Stops rebuilds triggered by later route changes.
        routeWatchJob?.cancel()

        // remove media router callback:
        handler.post {
            // MediaRouter callbacks must be removed on the main thread, so this is posted like the
            // addCallback calls.
            removeRouterCallback()
        }

        // release session transfer callback and session listener
        transferCallback?.also {
            // Both registrations exist only if initCastContext ran, so each is skipped while its
            // field is null.
            castContext?.removeSessionTransferCallback(it)
        }
        sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
    }

    /**
     * flag == true: keep the media router callback without discovery
     * flag == false: passive discovery
     */
    fun setPassiveDiscoveryActive(
        flag: Boolean
    ) {
        // Without a selector, initialization has not finished and the call does nothing. The flag
        // picks 0 or CALLBACK_FLAG_REQUEST_DISCOVERY for re-registering this callback.
        selector?.let { routeSelector ->
            EldeRioLog.verbose("[CCRouterImpl][BACKGROUND]", "passive discovery active: ${!flag}")
            handler.post {
                mediaRouter.addCallback(
                    routeSelector, this, if (flag) 0 else MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
                )
            }
        }
    }

    fun updateCastState() {
        // Delegates entirely to the message channel helper.
        castController.reconcileMediaCollection()
    }

    /**
     * remove media router callback on UI thread (MediaRouter requirement)
     */
    private fun removeRouterCallback() {
        mediaRouter.removeCallback(this)
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        // A resumed session is treated like a newly started one: both go through onCastConnected.
        if (!hasCastFocus()) {
            return
        }

        onCastConnected(
            castSession = session
        )
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        if (!hasCastFocus()) {
            return
        }

        onCastConnected(
            castSession = session
        )
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        if (!hasCastFocus()) {
            return
        }

        // Only this focusable's flag is cleared here; the transferred cast focus is kept.
        setSessionFocus(false)

        // Stops any notification search still running for the ended session.
        notificationJob?.cancel()
        notificationJob = null

        val route = pendingRoute
        // A pending route means selectRouteOnUi ended the session to switch targets. The new route
        // is selected, and the casting state, active connection and playback are left untouched.
        if (route != null) {
            pendingRoute = null
            // a new target was selected while casting: connect it now that the previous session has ended
            EldeRioLog.info(
                "[CCRouterImpl]", "disconnected with route still pending - start connection now"
            )
            handler.post {
                connectPendingRouteOnUi(route)
            }
            return
        }

        // normal disconnect on session ending
        EldeRioLog.verbose(
            "[CCRouterImpl]", "router session token: ${mediaRouter.mediaSessionToken}"
        )
        // Clears any leftover pending route on the plain disconnect path too.
        pendingRoute = null

        player.setCasting(false)
        // reset active connection
        player.sendPlaylistEvent(
            SetActiveConnection(ActiveConnection.NONE, null)
        )

        // pause on player for disconnects:
        player.pause()
        // Triggers a rebuild so the target list reflects the changed route selection after the
        // disconnect.
        routesFlow.tryEmit(routes)
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.verbose(
            "[CCRouterImpl]", "onSessionSuspended"
        )
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.warn(
            "[CCRouterImpl]", "onSessionResumeFailed"
        )
        // The active connection is reset immediately; the disconnect itself is posted to the main
        // thread.
        player.sendPlaylistEvent(
            SetActiveConnection(ActiveConnection.NONE, null)
        )
        handler.post {
            failResumeOnUi(session)
        }
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.warn(
            "[CCRouterImpl]", "onSessionStartFailed"
        )
        // A failed start resets the active connection the same way a failed resume does, then
        // disconnects on the main thread.
        player.sendPlaylistEvent(
            SetActiveConnection(ActiveConnection.NONE, null)
        )
        handler.post {
            disconnectSessionOnUi(session)
        }
    }

    override fun onSessionEnding(session: CastSession) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.verbose(
            "[CCRouterImpl]", "onSessionEnding"
        )
        // The disconnect starts when the session begins ending; onSessionEnded later handles the
        // pending route or resets the player.
        handler.post {
            endSessionOnUi(session)
        }
    }

    override fun onSessionStarting(session: CastSession) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.verbose(
            "[CCRouterImpl]", "onSessionStarting"
        )
        handler.post {
            // Starting and resuming sessions both connect the message channels before
            // onCastConnected runs.
            startSessionOnUi(session)
        }
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        if (!hasCastFocus()) {
            return
        }

        EldeRioLog.verbose(
            "[CCRouterImpl]", "onSessionResuming"
        )
        handler.post {
            resumeSessionOnUi(session)
        }
    }

    /** handles cast menu events of the player */
    override fun matches(type: String, payload: String): Boolean {
        // return true if the event is consumed
        when (type) {
            "CastMenu.requestActiveDiscovery" -> {
                // Discovery requests ask for the cast focus. If it is refused, the event is not
                // consumed; with a null selector the event is still consumed but does nothing.
                if (!requestCastFocus()) {
                    return false
                }
                selector?.let { selector ->
                    EldeRioLog.verbose("[CCRouterImpl][CAST]", "start active discovery")
                    handler.post {
                        // Active scanning is requested only on this explicit player request;
                        // passive discovery uses CALLBACK_FLAG_REQUEST_DISCOVERY.
                        mediaRouter.addCallback(
                            selector,
                            this,
                            MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN
                        )
                    }
                }
            }

            "CastMenu.requestPassiveDiscovery" -> {
                if (!requestCastFocus()) {
                    return false
                }
                selector?.let { selector ->
                    EldeRioLog.verbose("[CCRouterImpl][CAST]", "start passive discovery")
                    handler.post {
                        mediaRouter.addCallback(
                            selector,
                            this,
                            MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
                        )
                    }
                }
            }

            "Player.SETUP_VIEW" -> {
                // View setup happens regardless, but without focus this manager does nothing and
                // leaves the event to other comparators.
                if (!hasCastFocus()) {
                    return false
                }

                EldeRioLog.verbose("[CCRouterImpl]", "SETUP_VIEW - re-inject device list")
                // Re-emitting makes the throttled collector send the targets again to the newly
                // set up view.
                routesFlow.tryEmit(routes)

                // reconnect the player to the current session
                sessionManager?.also {
                    // A current cast session is re-announced to the player through
                    // onCastConnected, which also starts a new notification search.
                    handler.post {
                        refreshSessionOnUi(it)
                    }
                }

                // do not consume
                return false
            }

            "CastMenu.selectCastTarget" -> {
                if (!hasCastFocus()) {
                    return false
                }

                EldeRioLog.verbose("[CCRouterImpl]", "select target $payload")
                val selectTarget = try {
                    // Invalid JSON yields null, so nothing is selected, yet the event is still
                    // reported as consumed.
                    JsonHolder.getJson().decodeFromString(SelectTarget.Serializer.INSTANCE, payload)
                } catch (t: Throwable) {
                    EldeRioLog.error("[JSON]", "decoding failed, returning null", t)
                    null
                }
                // Only a target whose id is still in routes is selected; unknown ids are ignored.
                selectTarget?.target?.let { routes[it.id] }?.also { partner ->
                    handler.post {
                        selectRouteOnUi(partner)
                    }
                }
            }

            "CastMenu.stopCasting" -> {
                if (!hasCastFocus()) {
                    return false
                }

                // disconnect session
                pendingRoute = null
                // pendingRoute is cleared first, so the resulting onSessionEnded takes the plain
                // disconnect path instead of connecting a queued route.
                EldeRioLog.verbose("[CCRouterImpl][CAST]", "stop casting")
                handler.post {
                    stopCastingOnUi()
                }
            }

            else -> {
                return false
            }
        }

        // event consumed
        return true
    }

    private fun refreshSessionOnUi(manager: SessionManager) {
        // The session manager may hold a session of another type; only a CastSession is
        // re-connected.
        manager.currentSession?.takeIf {
            // only cast sessions
            it is CastSession
        }?.let {
            onCastConnected(
                castSession = it as CastSession
            )
        }
    }

    private fun stopCastingOnUi() {
        if (sessionManager?.currentSession != null) {
            // endCurrentSession(false) ends the session without stopping the receiver application.
            // The media router route is unselected afterwards either way.
            sessionManager?.endCurrentSession(false)
        }

        mediaRouter.unselect(3)
    }

    private fun resumeSessionOnUi(session: CastSession) {
        castController.connectToSession(session)
    }

    private fun startSessionOnUi(session: CastSession) {
        castController.connectToSession(session)
    }

    /**
     * without a session the route is selected directly,
     * else it is selected after the current session has ended
     */
    private fun selectRouteOnUi(info: CastRoute) {
        // Example: while target A is casting, selecting B stores B as pendingRoute and ends A's
        // session with stopCasting set to true. onSessionEnded for A then posts
        // connectPendingRouteOnUi(B).
        if (sessionManager?.currentSession == null) {
            mediaRouter.selectRoute(
                info.route
            )
        } else {
            pendingRoute = info.route
            sessionManager?.endCurrentSession(true)
        }
    }

    private fun disconnectSessionOnUi(session: CastSession) {
        // Start failures, session endings and resume failures all end in the same
        // castController.disconnect call.
        castController.disconnect(session)
    }

    private fun endSessionOnUi(session: CastSession) {
        castController.disconnect(session)
    }

    /**
     * select the pending route after the previous session has ended
     */
    private fun connectPendingRouteOnUi(info: MediaRouter.RouteInfo) {
        // Called only from onSessionEnded, after the previous session has gone.
        mediaRouter.selectRoute(info)
    }

    private fun failResumeOnUi(session: CastSession) {
        // Disconnects a session whose resume failed; the active connection was already reset in
        // onSessionResumeFailed.
        castController.disconnect(session)
    }

}
