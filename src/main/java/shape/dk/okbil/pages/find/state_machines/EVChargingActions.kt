/*
 * Callback contract for showing EV charging locations as map pins and for selecting or deselecting
 * one. Every method except enable returns a Promise<Unit, Exception, Unit> rather than a value.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingLocation

interface EVChargingActions {

    fun enable()

    fun showChargingLocations(evChargingLocations: List<EVChargingLocation>, isUpdate: Boolean): Promise<Unit, Exception, Unit>
    fun hideMapPins(): Promise<Unit, Exception, Unit>
    fun showMapPins(): Promise<Unit, Exception, Unit>
    fun doSelectMapPin(evChargingLocation: EVChargingLocation): Promise<Unit, Exception, Unit>
    fun doDeselectMapPin(evChargingLocation: EVChargingLocation): Promise<Unit, Exception, Unit>
}
