/*
 * Keeps a single active EV charging session in a persistent cache and publishes its changes on
 * activeSessionStream. While the feature flag stream reports true, new sessions from the activity
 * ledger subscriber are cached with status initial, and backend status updates whose sessionId
 * equals the cached statusToken replace the cached status. A status that makes the session
 * inactive emits the final session and clears the cache. After each change updateStatusWatching
 * points the backend at the cached token, or invalidates backend caches when nothing is cached.
 * Both activeSession overloads read that same cache.
 */
package dk.brarono.evchargingkit.models.sessions

import app.cache.CacheStore
import app.cache.PersistentCache
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import logging.Logger2
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import servertime.DateProvider

class EVChargingSessionsComponent(
        private val backend: EVSessionStatusBackend,
        private val featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        private val cache: PersistentCache<EVChargingSession>,
        private val serviceTimeComponent: DateProvider,
        private val activityLedgerSubscriber: EVChargingActivityLedgerSubscriberProtocol
) : Component(), EVChargingSessionsComponentProtocol {

    /**
     * One key is used for both the feature flag and backend observers; stopObserving removes the
     * backend observer by this key, while the flag observer stays registered.
     */
    private val observerKey = ObserverKey()

    override val activeSessionStream: ObservableStream<ObserverKey, Exception, Result<EVChargingSession, EVChargingSessionError>> =
            ObservableStream(this::async)

    init {
        // Registering the feature flag observer is handed to async instead of running inline in
        // the constructor.
        this.async {
            configure()
        }
    }

    private fun configure() {
        featureFlagComponent.stream.observe(observerKey).onNotification(executor) { isFeatureEnabled ->
            Logger2.info("[EVFeatureFlag] [EVChargingProgress] " + isFeatureEnabled)
            // true starts the backend and ledger observers, false removes the backend observer and
            // stops the ledger subscriber; every true notification runs the setup again.
            if (isFeatureEnabled) setupObserving() else stopObserving()
        }
    }

    private fun setupObserving() {
        backend.stream.observe(observerKey).onNotification(executor) { result ->
            when (result.resultType) {
                // Only SUCCESS results change state; errors are just logged and other result types
                // are ignored.
                Result.ResultType.SUCCESS -> handleBackendUpdate(result.value)
                Result.ResultType.ERROR -> Logger2.debug("[EVChargingProgress] Failed to observe session status ${result.error}")
                else -> {
                }
            }
        }
        activityLedgerSubscriber.observeNewEVSession().onNotification(executor) { result ->
            Logger2.debug("[EVChargingProgress] $result")
            when (result.resultType) {
                Result.ResultType.SUCCESS -> handleNewSession(result.value)
                Result.ResultType.ERROR -> Logger2.debug("[EVChargingProgress] [ERROR] ${result.error}")
                else -> {
                }
            }
        }
        // A session already in the persistent cache when the flag turns on gets its status watched
        // without waiting for a new event.
        updateStatusWatching()
    }

    private fun stopObserving() {
        backend.stream.removeObserver(observerKey)
        activityLedgerSubscriber.stopObserving()
    }

    override fun activeSession(): Promise<EVChargingSession, EVChargingSessionError, Unit> {
        val promise = Promise<EVChargingSession, EVChargingSessionError, Unit>()

        Logger2.info("[EVChargingProgress]")

        this.async {
            // getSession turns a failing read into null, so a cache error is reported as
            // noActiveSession too.
            val session = cache.getSession()

            if (session == null)
                promise.returnError(EVChargingSessionError.noActiveSession)
            else
                promise.returnValue(session)
        }

        return promise
    }

    override fun activeSession(chargingLocationId: EVIdentifier): Promise<EVChargingSession, EVChargingSessionError, Unit> {
        val promise = Promise<EVChargingSession, EVChargingSessionError, Unit>()

        Logger2.info("[EVChargingProgress]")

        this.async {
            val session = cache.getSession()

            if (session == null)
                promise.returnError(EVChargingSessionError.noActiveSession)
            else {
                // Example: the cached session is at station A and the caller asks for B, so the
                // result is noActiveSession even though a session exists.
                if (session.chargingStationId == chargingLocationId) promise.returnValue(session)
                else promise.returnError(EVChargingSessionError.noActiveSession)
            }
        }

        return promise
    }

    private fun handleBackendUpdate(status: EVChargingSessionStatus) {
        Logger2.debug("[EVChargingProgress] [EVProgressAnimation] $status")

        val session = cache.getSession()
        when {
            // Returning here skips updateStatusWatching at the end, unlike the other two branches.
            session == null -> {
                Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Received Firestore session update, but we don't have a session in cache")
                return
            }
            // A mismatched update leaves the cache untouched, but updateStatusWatching still runs
            // and re-watches the cached token.
            session.statusToken != status.sessionId -> {
                Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Firestore session update doesn't match session in cache")
            }
            else -> {
                val updatedSession = session.copy(status = status.status)
                Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Updated EV session ${updatedSession.statusToken} with Firestore update -> ${status.status}")
                try {
                    if (!updatedSession.isActive) {
                        Logger2.debug("[EVChargingProgress] trying to clear cache, last status: " + session.status)
                        // Example: a session just started has status initial; if the first update
                        // already reports an inactive status it is dropped and the session stays
                        // cached and watched, while the same status after any non-initial status
                        // ends it.
                        if (session.status != EVChargingStatus.SessionStatus.initial) {
                            // we do not accept if the session is finished at first update after starting the new session
                            activeSessionStream.emit(Result.success(updatedSession))
                            // Emitted before removal, so subscribers see the final status;
                            // updateStatusWatching below then finds an empty cache and invalidates
                            // the backend caches.
                            cache.removeCache()
                        } else {
                            Logger2.debug("[EVChargingProgress] first status following initial status is finished -> Ignore status.")
                        }
                    } else {
                        activeSessionStream.emit(Result.success(updatedSession))

                        // The emit happens first, so if writeCache throws, subscribers have seen
                        // the new status while the cache keeps the old one.
                        cache.writeCache(updatedSession)
                    }
                } catch (e: Exception) {
                    // Cache failures are only logged; no error result is emitted.
                    Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Failed to update EV session to cache - ${e.localizedMessage}")
                }
            }
        }

        updateStatusWatching()
    }

    private fun handleNewSession(session: EVChargingSession) {
        Logger2.debug("[EVChargingProgress] [EVProgressAnimation] ${session.statusToken}")
        val existingSession = cache.getSession()
        when {
            // An empty cache is the expected case: the new session is cached and watched.
            existingSession == null -> startNewSession(session)
            existingSession.statusToken != session.statusToken -> {
                // should never happen, we expect previous session to be finished and removed from the cache before starting a new session
                Logger2.warning("[EVChargingProgress] Trying to start watching a new session before a previous session has finished and has been removed from cache")
                // The older session is overwritten without emitting an end for it.
                startNewSession(session)
                Logger2.debug("[EVChargingProgress] [EVProgressAnimation] We shouldn't have a session in cache when a new session is started")
            }
            else -> {
                // Same token as the cached session: nothing is reset or emitted.
                Logger2.debug("[EVChargingProgress] [EVProgressAnimation] We shouldn't have a session in cache when a new session is started")
            }

        }
    }

    private fun startNewSession(session: EVChargingSession) {
        // The incoming status is replaced by initial, which is what lets handleBackendUpdate
        // ignore an immediate inactive first update.
        val newSession = session.copy(status = EVChargingStatus.SessionStatus.initial)
        try {
            cache.writeCache(newSession)
        } catch (e: Exception) {
            Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Failed to cache new EV session ${e.localizedMessage}")
        }
        // Watching follows whatever the cache holds, so if the write failed it may still target an
        // older session or be invalidated, while the emit below still carries newSession.
        updateStatusWatching()
        activeSessionStream.emit(Result.success(newSession))
    }

    private fun updateStatusWatching() {
        val session = cache.getSession()
        if (session == null) {
            Logger2.debug("[EVChargingProgress] [EVProgressAnimation] Stopped status watching as session cache is empty")
            backend.invalidateCaches()
        } else {
            Logger2.debug("[EVChargingProgress] [EVProgressAnimation] will update status watching for session ${session.statusToken}")
            backend.watch(session.statusToken)
        }
    }
}

/**
 * Any exception from readCache becomes null, so callers cannot tell an empty cache from a failing
 * one.
 */
fun CacheStore<EVChargingSession>.getSession() = try {
    readCache()
} catch (e: Exception) {
    null
}
