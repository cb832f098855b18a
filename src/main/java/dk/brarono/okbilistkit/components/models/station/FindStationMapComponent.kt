/*
 * Supplies a station map screen with the parking-area proximity threshold from remote settings and
 * a stream of location permission changes. Each method returns a Promise at once and does its work
 * inside async, off the caller's thread. The ObserverKey passed to observeLocationPermission is
 * the one stopObserveLocationPermission needs to end those notifications.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import java.io.IOException
import app.util.date.ObserverKey

class FindStationMapComponent(
        override val locationComponent: LocationComponentInterface,
        private val locationPermissionComponent: LocationPermissionComponentInterface,
        private val applicationSettingsComponent: AppConfigurationModule)
    : Component(), FindStationMapComponentInterface {

    override fun parkingAreaProximityDetectionThresholdInMeters(): Promise<Double?, IOException, Void?> =
            Promise<Double?, IOException, Void?>().also { promise ->
                async {
                    // Waits for the remote settings result inside async, so the Promise resolves
                    // with null when that result carries no value.
                    promise.returnValue(applicationSettingsComponent.remoteSettings().waitForResult().value?.parkingAreaProximityDetectionThresholdInMeters)
                }
            }

    /**
     * The returned Promise is never resolved here; it only carries notifications, each permission
     * value being forwarded on executor.
     */
    override fun observeLocationPermission(key: ObserverKey): Promise<Void?, IOException, LocationPermissionComponent.LocationPermission> =
            Promise<Void?, IOException, LocationPermissionComponent.LocationPermission>().also { promise ->
                async {
                    // Forward every permission change to the caller's promise
                    locationPermissionComponent.observe(key).onNotification(executor) { locationPermission ->
                        promise.notify(locationPermission)
                    }
                }
            }

    override fun stopObserveLocationPermission(key: ObserverKey) {
        async {
            locationPermissionComponent.stopObserving(key)
        }
    }

}
