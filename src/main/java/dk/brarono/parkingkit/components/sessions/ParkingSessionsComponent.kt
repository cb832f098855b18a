/*
 * Keeps a cached list of parking sessions in step with the backend, an activity ledger and the
 * clock, and pushes each new list to registered observers. Most changes follow the same path: read
 * the cache, build a new list matched by session token, persist it, notify observers with a copy,
 * then rearm a single expiry timer for the earliest-ending active session. When that timer fires,
 * or when a session is already past its end, refreshStatuses marks overdue active sessions as
 * expired and runs that path again. Work runs inside async blocks that wait on each cache and
 * service-clock call in turn. At construction the cache is pruned before the ledger subscription
 * starts.
 */
package dk.brarono.parkingkit.components.sessions

import app.device.DeviceIdLookup
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import dk.brarono.parkingkit.entities.ParkingSessionStatus
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.WeakHashMap
import logging.Logger2
import app.util.date.ObserverKey
import promises.newPromise
import servertime.DateProvider

/**
 * Sessions are identified everywhere by parkingSession.token, and status is compared through
 * ParkingSessionStatus raw values.
 */
class ParkingSessionsComponent(
    private val requestComponent: ParkingSessionsRequestComponentProtocol,
    private val cacheComponent: ParkingSessionsCacheComponentProtocol,
    private val transactionActivityLedgerComponent: ParkingActivityLedgerSubscriberInterface,
    private val parkingServiceTimeComponent: DateProvider,
    private val parkingSessionsComponentDeviceIdProvider: DeviceIdLookup
) : Component(), ParkingSessionsComponentProtocol {

    /**
     * At most one timer is kept. Each rearm cancels the previous one before replacing it, and
     * stopExpiryMonitoring clears it.
     */
    private var parkingSessionExpiryTimer: Timer? = null

    private val transactionActivityLedgerObserverKey = ObserverKey()

    /**
     * Weak keys let an observer drop out once its ObserverKey is no longer referenced, even
     * without removeParkingSessionsObserver.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, List<LocalParkingSession>>>()

    init {
        async {
            // Pruning runs before the ledger subscription so the first ledger batch is merged into
            // a cache that has already been pruned.
            pruneCache()
            transactionActivityLedgerComponent.observe(transactionActivityLedgerObserverKey)
                .onNotification(executor) { ledgerItems ->
                    handleUpdatedTransactionLedgerItems(ledgerItems!!)
                }
        }
    }

    override fun parkingSessions(): Promise<List<LocalParkingSession>, Throwable, Void> {
        val promise = Promise<List<LocalParkingSession>, Throwable, Void>()
        async {
            // A missing cache value resolves to an empty list. No path shown here rejects this
            // promise.
            promise.returnValue(cacheComponent.parkingSessions().waitForResult().value ?: emptyList())
        }
        return promise
    }

    override fun parkingSessionWithToken(token: String): Promise<LocalParkingSession, ParkingSessionsLookupError, Unit> {
        return async { _ ->
            val parkingSessions = cacheComponent.parkingSessions().waitForResult().value
                ?: return@async error(ParkingSessionsLookupError.notFound())

            val parkingSession = parkingSessions.firstOrNull { it.parkingSession.token == token }
            if (parkingSession != null) {
                return@async success(parkingSession)
            } else {
                return@async error(ParkingSessionsLookupError.notFound())
            }
        }
    }

    override fun refreshParkingSessions(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        async {
            val deviceId = parkingSessionsComponentDeviceIdProvider.deviceId().waitForResult().value
            if (deviceId == null) {
                // Without a device id the backend is not asked. Observers still get the cached
                // list and the timer is rearmed, and the promise succeeds with null.
                fallbackOnParkingSessionsInCache()
                promise.returnValue(null)
                return@async
            }

            requestComponent.ongoingParkingSessions(deviceId)
                .onValue({ parkingSessions ->
                    handleOngoingParkingSessions(parkingSessions)
                    promise.returnValue(null)
                }, executor)
                .onError({ e ->
                    fallbackOnParkingSessionsInCache()
                    promise.returnError(e)
                }, executor)
        }
        return promise
    }

    override fun refreshStatuses() {
        async {
            val parkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: emptyList()
            // If the service time is unavailable, the device clock is used instead.
            val currentTime = parkingServiceTimeComponent.currentTime().waitForResult().value ?: Date()
            val updatedParkingSessions = updateParkingSessionStatus(parkingSessions, currentTime)
            cacheComponent.persist(updatedParkingSessions)
            notifyObservers(updatedParkingSessions)
            monitorExpiryForOngoingParkingSessions(updatedParkingSessions)
        }
    }

    /**
     * Merges the ongoing parking sessions from the backend into the cached parking sessions.
     * Cached sessions that are no longer ongoing are marked as expired and ongoing sessions that
     * are not cached yet are added. The result is persisted and all observers are notified.
     *
     * @param ongoingParkingSessions The parking sessions from the backend.
     */
    private fun handleOngoingParkingSessions(ongoingParkingSessions: List<LocalParkingSession>) {
        // Example: cached [A, B] and backend [B, C] give [A as expired, B from the backend, C].
        // Cached order is kept and new sessions are appended.
        val cachedParkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: emptyList()

        // Map all cached ongoing sessions to the currently returned parking sessions.
        val newParkingSessionsState = cachedParkingSessions.map { cachedSession ->
            val matchSession = ongoingParkingSessions.firstOrNull {
                // Tokens are matched by equality only. If the backend returns a token twice, the
                // first match wins.
                it.parkingSession.token == cachedSession.parkingSession.token
            }

            // If a match is found, return it, if not, this is no longer an ongoing parking session
            matchSession ?: cachedSession.parkingSession.sessionWithStatus(ParkingSessionStatus.expired)
        }.toMutableList()

        for (ongoingSession in ongoingParkingSessions) {
            val isOngoingSessionContainedInCachedSessions = newParkingSessionsState.any {
                it.parkingSession.token == ongoingSession.parkingSession.token
            }
            if (isOngoingSessionContainedInCachedSessions.not()) {
                // The check runs against the growing list, so a token repeated in the backend list
                // is appended only once.
                newParkingSessionsState.add(ongoingSession)
            }
        }

        cacheComponent.persist(newParkingSessionsState)

        notifyObservers(newParkingSessionsState)
        monitorExpiryForOngoingParkingSessions(newParkingSessionsState)
    }

    /**
     * Builds a fresh response from the receiver's listed fields and end time, then wraps it with
     * the given status. The receiver itself is left unchanged.
     */
    fun ParkingSessionResponse.sessionWithStatus(newStatus: ParkingSessionStatus): LocalParkingSession {
        val updatedSession = ParkingSessionResponse(
            token = token,
            vehicleRegistrationNumber = vehicleRegistrationNumber,
            vehicleLocationLatitude = vehicleLocationLatitude,
            vehicleLocationLongitude = vehicleLocationLongitude,
            price = price,
            paymentExtra = paymentExtra,
            isCancelled = isCancelled
        )
        updatedSession.setEndTime(endTime())
        return LocalParkingSession(updatedSession, newStatus.rawValue)
    }

    private fun updateParkingSessionStatus(parkingSessions: List<LocalParkingSession>, currentTime: Date): List<LocalParkingSession> {
        return parkingSessions.map { parkingSession ->
            if (parkingSession.status == ParkingSessionStatus.active.rawValue && parkingSession.parkingSession.endTime().after(currentTime).not()) {
                val expiredSession = parkingSession.copy(status = ParkingSessionStatus.expired.rawValue)
                Logger2.log("updateParkingSessionStatus  ${expiredSession.status}")
                expiredSession
            } else {
                parkingSession
            }
        }
    }

    private fun fallbackOnParkingSessionsInCache() {
        val parkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: emptyList()
        notifyObservers(parkingSessions)
        monitorExpiryForOngoingParkingSessions(parkingSessions)
    }

    private fun handleCompletedParkingSessionsFromActivityLedger(parkingSessions: List<LocalParkingSession>) {
        if (parkingSessions.isEmpty()) {
            return
        }

        val cachedParkingSessions = cacheComponent.parkingSessions().waitForResult().value
            ?: return

        // The expired entry is built from the ledger's copy of the session, not the cached one.
        // Ledger sessions whose tokens are not cached are ignored.
        val newParkingSessionsState = cachedParkingSessions.map { session ->
            parkingSessions.firstOrNull { it.parkingSession.token == session.parkingSession.token }?.let {
                it.parkingSession.sessionWithStatus(ParkingSessionStatus.expired)
            } ?: session
        }

        cacheComponent.persist(newParkingSessionsState)

        notifyObservers(newParkingSessionsState)
        monitorExpiryForOngoingParkingSessions(newParkingSessionsState)
    }

    private fun handleStartedParkingSessionsFromActivityLedger(parkingSessions: List<LocalParkingSession>) {
        if (parkingSessions.isEmpty()) {
            return
        }

        // Unlike the completed handler, an unavailable cache is treated as empty here, so started
        // sessions are still persisted.
        val cachedParkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: listOf()
        // Deduplication uses the token match used elsewhere, so a cached token is not appended
        // again even when other fields differ.
        val newParkingSessions = parkingSessions.filterNot { newSession ->
            cachedParkingSessions.any { it.parkingSession.token == newSession.parkingSession.token }
        }

        // Cached sessions come first and newly started ones are appended in ledger order.
        val newParkingSessionsState = arrayListOf<LocalParkingSession>()
            .apply {
                addAll(cachedParkingSessions)
                addAll(newParkingSessions)
            }

        cacheComponent.persist(newParkingSessionsState)

        notifyObservers(newParkingSessionsState)
        monitorExpiryForOngoingParkingSessions(newParkingSessionsState)
    }

    private fun handleUpdatedParkingSessionsFromActivityLedger(parkingSessions: List<LocalParkingSession>) {
        if (parkingSessions.isEmpty()) {
            return
        }

        val cachedParkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: emptyList()

        // Extended sessions replace cached entries with the same token as they are, status
        // included. Tokens not in the cache are not added.
        val newParkingSessionsState = cachedParkingSessions.map { session ->
            parkingSessions.firstOrNull { it.parkingSession.token == session.parkingSession.token }
                ?: session
        }

        cacheComponent.persist(newParkingSessionsState)

        notifyObservers(newParkingSessionsState)
        monitorExpiryForOngoingParkingSessions(newParkingSessionsState)
    }

    private fun handleUpdatedTransactionLedgerItems(transactionLedgerItems: List<ParkingActivityLedgerItem>) {
        val startedParkingSessions = arrayListOf<LocalParkingSession>()
        val updatedParkingSessions = arrayListOf<LocalParkingSession>()
        val completedParkingSessions = arrayListOf<LocalParkingSession>()
        transactionLedgerItems.forEach {
            when (it) {
                is ParkingActivityLedgerItem.started -> startedParkingSessions.add(it.session)
                is ParkingActivityLedgerItem.extended -> updatedParkingSessions.add(it.session)
                is ParkingActivityLedgerItem.completed -> completedParkingSessions.add(it.session)
            }
        }

        Logger2.e("[ParkingSessionsComponent] [handleUpdatedTransactionLedgerItems] started items: ${startedParkingSessions.size}" +
                "(startedParkingSessions.count), completed items: ${completedParkingSessions.size}\"")
        // The handlers run in this order: started, then extended, then completed. Each one
        // persists and notifies separately, so one batch can trigger up to three observer
        // notifications. A handler with an empty list returns early.
        handleStartedParkingSessionsFromActivityLedger(startedParkingSessions)
        handleUpdatedParkingSessionsFromActivityLedger(updatedParkingSessions)
        handleCompletedParkingSessionsFromActivityLedger(completedParkingSessions)
    }

    private fun notifyObservers(sessions: List<LocalParkingSession>) {
        Logger2.e("")
        observers.forEach {
            // Each observer receives its own ArrayList copy, so observers do not share the list or
            // the caller's list.
            it.value.notify(ArrayList(sessions))
        }
    }

    /**
     * Finds the parking session that expires first and starts a timer for that parking session.
     * When the parking session expires a refreshStatus call is called
     * If the parking session has already expired, the statuses are refreshed immediately.
     */
    private fun monitorExpiryForOngoingParkingSessions(ongoingParkingSessions: List<LocalParkingSession>) {
        // Only active sessions are considered. With none, the method returns and leaves any
        // existing timer in place.
        val firstParkingSessionToExpire = ongoingParkingSessions.filter {
            it.status == ParkingSessionStatus.active.rawValue
        }.sortedBy { it.parkingSession.endTime() }.firstOrNull() ?: return

        val parkingServiceTime = parkingServiceTimeComponent.currentTime().waitForResult().value ?: Date()

        // Positive when the end lies ahead. Example: service time 10:00:00 and end 10:15:00 give
        // 900000 ms.
        val millisToEndTime = millisDiffTo(parkingServiceTime, firstParkingSessionToExpire.parkingSession.endTime())
        Logger2.e("millisToEndTime $millisToEndTime")
        // For expired parking sessions we refresh status immediately
        if (millisToEndTime < 0) {
            // refreshStatuses only schedules work through async, so this does not recurse
            // directly. The expired sessions it produces are no longer active and are left out of
            // the next rearm.
            refreshStatuses()
        } else {
            // Stop any existing timer and start a new one with the correct time
            parkingSessionExpiryTimer?.cancel()
            // The delay is measured against service time but the Timer waits in real time. A value
            // of zero schedules the task to run at once.
            parkingSessionExpiryTimer = Timer("com.example.app.parking-sessions-expiry-timer").also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        // This runs on the timer's own thread. refreshStatuses hands the work back
                        // through async.
                        refreshStatuses()
                    }
                }, millisToEndTime)
            }
        }
    }

    private fun millisDiffTo(first: Date, second: Date): Long {
        return second.time - first.time
    }

    private fun minutesDiffTo(first: Date, second: Date): Long {
        // Positive when first is later than second. Integer division truncates, so 60 minutes 59
        // seconds gives 60.
        return ((first.time - second.time) / 1000) / 60
    }

    /**
     * Registers an observer for the list of cached parking session
     */
    override fun observeParkingSessions(observerKey: ObserverKey): Promise<Unit, Exception, List<LocalParkingSession>> {
        val promise: Promise<Unit, Exception, List<LocalParkingSession>> = newPromise("")
        async {
            // The observer is registered before the initial read, so it can also receive
            // notifications from other work that runs after this point.
            observers[observerKey] = promise
            val result = cacheComponent.parkingSessions().waitForResult()
            when (result.resultType) {
                Result.ResultType.SUCCESS -> promise.notify(result.value)
                // A failed cache read sends an empty list. A cancelled read sends nothing, but the
                // observer stays registered.
                Result.ResultType.ERROR -> promise.notify(emptyList())
                Result.ResultType.CANCELLED -> {}
            }
        }
        return promise
    }

    /**
     * Removes an observer from the observer list
     */
    override fun removeParkingSessionsObserver(observerKey: ObserverKey) {
        async {
            observers.remove(observerKey)
        }
    }

    override fun stopExpiryMonitoring() {
        async {
            // Later refreshes or ledger updates call monitorExpiryForOngoingParkingSessions and
            // start a new timer.
            parkingSessionExpiryTimer?.cancel()
            parkingSessionExpiryTimer = null
        }
    }

    /**
     * Prunes the parking session cache so that only active parking sessions and parking sessions
     * that expired at most an hour ago are kept.
     */
    private fun pruneCache() {
        val parkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: emptyList()
        val currentTime = parkingServiceTimeComponent.currentTime().waitForResult().value ?: Date()

        // Statuses are brought up to date first, so sessions that became overdue since the last
        // run can be pruned in the same pass.
        val statusUpdatedSessions = updateParkingSessionStatus(parkingSessions, currentTime)

        val prunedSessions = statusUpdatedSessions.filter { session ->
            when (session.status) {
                ParkingSessionStatus.active.rawValue -> true
                ParkingSessionStatus.expired.rawValue -> {
                    // Example: an end time 61 minutes ago gives 61, which is above 60, so the
                    // session is dropped. At 60 minutes it is kept. An expired session whose end
                    // time is still in the future gives a negative value and is kept.
                    val minutesSinceEnd = minutesDiffTo(currentTime, session.parkingSession.endTime())
                    val threshold = 60
                    (minutesSinceEnd > threshold).not()
                }
                // Any other status aborts the pruning
                else -> return
            }
        }

        // Reached only when every session has an active or expired status. The return in the
        // filter leaves the method, so nothing is persisted or notified otherwise.
        cacheComponent.persist(prunedSessions)
        notifyObservers(prunedSessions)
    }
}
