/*
 * Asynchronous map-pin and routing operations for stations, each returning a Promise that resolves
 * or fails with an Exception.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol

interface StationsActions {

    /**
     * Updates the pins for the given stations, applying the facility as the filter.
     */
    fun doUpdateMapPins(stations: List<StationProtocol>, filter: StationFacility): Promise<Unit, Exception, Unit>

    fun showMapPins(): Promise<Unit, Exception, Unit>

    fun hideMapPins(): Promise<Unit, Exception, Unit>

    /**
     * Its Promise resolves to a Boolean rather than Unit.
     */
    fun doCreateRouteToNearestFuelStation(): Promise<Boolean, Exception, Unit>

    fun doSelectMapPin(station: StationProtocol): Promise<Unit, Exception, Unit>

    fun doDeselectMapPin(station: StationProtocol): Promise<Unit, Exception, Unit>

}
