/*
 * Declares what FindStationMapComponent implements: its location component, the proximity
 * threshold, and starting and stopping permission observation keyed by ObserverKey.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import java.io.IOException
import app.util.date.ObserverKey

interface FindStationMapComponentInterface {

    val locationComponent: LocationComponentInterface

    fun parkingAreaProximityDetectionThresholdInMeters(): Promise<Double?, IOException, Void?>

    /**
     * Takes the same key that was given to observeLocationPermission.
     */
    fun stopObserveLocationPermission(key: ObserverKey)

    fun observeLocationPermission(key: ObserverKey): Promise<Void?, IOException, LocationPermissionComponent.LocationPermission>
}
