/*
 * Declares the callbacks a wait-for-ready state machine receives: stations or parking areas being
 * available or not, the map filter type, location permission, GPS on/off state, a location, map
 * readiness, and signals that the machine is ready and done.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

import java.util.ArrayList

interface WaitForReadyStateMachineEventsInterface {

    fun stationsNotAvailable()

    fun stationsAvailable(stations: ArrayList<StationProtocol>)

    fun parkingAreasNotAvailable()

    fun parkingAreasAvailable(stations: ArrayList<ParkingAreaProtocol>)

    fun mapFilterTypeAvailable(filterType: MapFilter)

    fun locationPermissionAvailable(locationPermission: LocationPermissionComponent.LocationPermission)

    fun gpsStateAvailable(isOn: Boolean)

    fun locationAvailable()

    fun mapReady()

    fun stateMachineReady()

    fun stateMachineDone()

}
