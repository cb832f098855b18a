/*
 * Fills five observable streams for an EV charging debug page from three sources: a persistent
 * session cache, the injected charging component, and shared backend status streams. Sessions are
 * read on the spot, while locations and stations are handed to EVChargingDebugPerformer on async,
 * and the companion functions block on the component before emitting. The status setups reset
 * their stream, then re-register observerKey on the backend stream, dropping any earlier
 * registration first. readSessionsCache and both setup methods resolve their promise with Unit
 * even when nothing could be read or subscribed.
 */
package dk.brarono.okbilistkit.components.pages.find.map

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.configuration.EVChargingConfiguration
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus

import app.cache.PersistentCache
import app.util.date.ObservableStream
import app.util.date.ObserverKey

import logging.Logger2

class EVChargingDebugPageComponent(
    private val evChargingComponent: EVChargingComponentProtocol
): Component() {

    val stationsStream = ObservableStream<ObserverKey, Exception, List<EVChargingStation>>(::async)
    val locationsStream = ObservableStream<ObserverKey, Exception, List<EVChargingLocation>>(::async)
    val sessionsStream = ObservableStream<ObserverKey, Exception, List<EVChargingSession>>(::async)
    val connectorStatusStream = ObservableStream<ObserverKey, Exception, List<EVConnectorStatus>>(::async)
    val sessionStatusStream = ObservableStream<ObserverKey, Exception, EVChargingSessionStatus?>(::async)

    /**
     * The one key used on both backend streams, so a repeated setup can remove this component's
     * earlier registration before adding a new one.
     */
    val observerKey = ObserverKey()

    /**
     * Stores a single EVChargingSession, not a list; readSessionsCache wraps it in a one-element
     * list.
     */
    private val sessionsCache = PersistentCache<EVChargingSession>(
        "evcharging.sessions.cache",
        false,
        EVChargingSession.serializer()
    )

    fun clearSessionsCache() {
        this.sessionsCache.removeCache()
    }

    fun readLocationsCache(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()

        // Code 0 selects the performer's branch; the promise is resolved there, not here.
        this.async(EVChargingDebugPerformer(this, promise, 0))

        return promise
    }

    fun readSessionsCache(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        try {
            // A successful read always emits exactly one session.
            this.sessionsStream(listOf(sessionsCache.readCache()))

            promise.returnValue(Unit)
        } catch (e: Exception) {
            Logger2.e("cache error")
            // Emit an empty session list when the cache can't be read
            this.sessionsStream(listOf<EVChargingSession>())
            promise.returnValue(Unit)
        }

        return promise
    }

    fun readStationsCache(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()

        // Code 1 goes to the performer's other branch.
        this.async(EVChargingDebugPerformer(this, promise, 1))

        return promise
    }

    fun setupConnectorStatusObserving(): Promise<Unit, Exception, Unit> {
        // Clears earlier statuses so values from a previous subscription do not remain in the
        // stream.
        this.connectorStatusStream(listOf())

        val promise = Promise<Unit, Exception, Unit>()

        // Setup shared charging connector stream & observe it
        EVChargingConfiguration.evConnectorStatusBackend?.stream?.stopObserving(this.observerKey)
        // If the backend or its stream is null, nothing is subscribed, yet the promise below still
        // resolves.
        EVChargingConfiguration.evConnectorStatusBackend?.stream?.observe(this.observerKey)?.onMainNotification { result ->
            result.value?.let { this.connectorStatusStream(it) }
        }

        promise.returnValue(Unit)

        return promise
    }

    fun setupSessionStatusObserving(): Promise<Unit, Exception, Unit> {
        this.sessionStatusStream.update(null)

        val promise = Promise<Unit, Exception, Unit>()

        // Setup shared charging session status stream & observe it
        EVChargingConfiguration.evSessionStatusBackend?.stream?.stopObserving(this.observerKey)
        EVChargingConfiguration.evSessionStatusBackend?.stream?.observe(this.observerKey)?.onMainNotification { result ->
            result.value?.let { this.sessionStatusStream(it) }
        }

        promise.returnValue(Unit)

        return promise
    }

    // The two cache reads, under the names the package's EVChargingDebugPerformer (0 / other) calls.
    companion object {
        @JvmStatic
        fun onLocationsCacheRead(component: EVChargingDebugPageComponent, promise: Promise<Unit, Exception, Unit>) = with(component) {
            // Get locations
            val result = evChargingComponent.chargingLocationsStream.latestValue().waitForResult()
            // A null at any of the three levels yields an empty list, so a missing result emits
            // [].
            val cachedLocations = result?.value?.value?.locations ?: listOf<EVChargingLocation>()

            locationsStream(cachedLocations)
            promise.returnValue(Unit)
        }

        @JvmStatic
        fun onStationsCacheRead(component: EVChargingDebugPageComponent, promise: Promise<Unit, Exception, Unit>) = with(component) {
            // Get Stations
            val result = evChargingComponent.chargingStations().waitForResult()
            // Only the value may be null here; the result itself is used without a null check.
            val cachedStations = result.value ?: listOf<EVChargingStation>()

            stationsStream(cachedStations)
            promise.returnValue(Unit)
        }
    }

}
