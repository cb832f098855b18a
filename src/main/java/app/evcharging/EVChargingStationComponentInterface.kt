/*
 * Operations a UI calls on a charging station page component: observing state, connector lookup,
 * location settings and permission, and stopping. setActive defaults to true.
 */
package app.evcharging

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError

interface EVChargingStationComponentInterface {

    fun observeState(): Promise<Unit, EVChargingStationsError, EVChargingStationPage>

    fun lookupStation(connectorUnitId: String)

    fun refresh()

    fun openLocationSettings()

    fun requestLocationPermission()

    fun stopObserving()

    fun setActive(active: Boolean = true)
}
