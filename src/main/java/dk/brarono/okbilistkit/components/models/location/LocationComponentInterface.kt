/*
 * Declares a lifecycle-aware location source. It exposes four observable location streams and can
 * replay recorded locations from a LocationReplayer instead of live data. It reports its mode and
 * counts through a Promise, and it has separate calls to stop observing and to stop replaying.
 */
package dk.brarono.okbilistkit.components.models.location

import androidx.lifecycle.LifecycleObserver
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import location.LocationReplayer
import location.LocationRequestType
import app.util.date.ObservableStream
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface LocationComponentInterface : LifecycleObserver {
    /**
     * Settings for one location observer; allowsBackgroundUpdates is private, so only code inside
     * this class can read it.
     */
    data class LocationObserverSettings(
        private val allowsBackgroundUpdates: Boolean,
        val updateFrequency: LocationRequestType,
        val maxAge: Double,
        val worstAllowedAccuracy: Double
        )

    /**
     * The result arrives when the returned Promise resolves, not as a direct return value.
     */
    fun getDiagnostics(): Promise<LocationComponentDiagnostics, IOException, LocationData>

    fun startLocationReplayFrom(locationPerformer:LocationReplayer,age:Double)
    val locationObserverInstantStream: ObservableStream<LocationMessageRequest, IOException, LocationData>
    val locationObserverHundredMetersStream: ObservableStream<LocationMessageRequest, IOException, LocationData>
    val locationObserverFewMetersStream: ObservableStream<LocationMessageRequest, IOException, LocationData>
    val locationObserverHalfKilometerStream: ObservableStream<LocationMessageRequest, IOException, LocationData>
    fun stopLocationObserving()
    fun stopReplaying()

}
