/*
 * Lists the events the find map can receive. MapInteractionStateMachine implements them by queuing
 * each call and routing it to the child machine for the current mode. The events cover user
 * location and tracking, permission and GPS changes, mode switches, station and EV charging
 * selection, parking pin placement and routes, zoom thresholds and map taps. Every method returns
 * nothing except parkingMapPinStateIsOutside, which returns a promise because its answer is read
 * in a queued block.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon

interface MapEvents {
    fun resetMap()
    fun trackUser()
    fun dontTrackUser()
    fun userLocationUpdated(userLocation: GeoPoint)
    fun userLocationUnavailable()
    fun movingParkingPin()
    /**
     * The implementation reads the Boolean as whether GPS is available, and it stores the station
     * list at the same time.
     */
    fun updatedLocationPermission(stations: ArrayList<StationProtocol>, locationPermissionState: Boolean, locationPermission: LocationPermissionComponent.LocationPermission)
    fun locationPermissionGranted()
    fun locationPermissionDenied()
    fun updatedStationList(stations: ArrayList<StationProtocol>)
    fun stationModeEnabled()
    fun deselectStation()
    fun deselectedParkingAreaPoint()
    fun placedParkingPinIn(parkingAreas: List<ParkingAreaProtocol>)
    fun placedParkingPinOutsideParkingArea()
    fun handleFilteredParkingAreaSearchSelection(parkingArea: ParkingAreaPolygon)
    fun showRouteToParkedVehicle(location: VehicleLocationPoint?)
    fun removeRouteToParkedVehicle()
    fun userInteractedWithMap()
    fun userMapInteractionStateReset()
    fun newStationList(stations: ArrayList<StationProtocol>, stationFacilityType: StationFacility)
    fun selectedStationChanged(station: StationProtocol)
    fun userDidTapMap(latLng: GeoPoint)
    fun userClickedAddress(latLng: GeoPoint)
    fun userSelectedFavoriteLocation(latLng: GeoPoint)
    fun leftStation()
    fun arrivedAtStation(station: StationProtocol)
    fun updatedParkingAreas(parkingAreas: ArrayList<ParkingAreaProtocol>)
    fun onDestroy()
    fun parkingModeEnabled()
    fun gpsEnabled()
    fun gpsDisabled()
    fun selectedCluster(points: List<GeoPoint>)
    fun mapZoomedBelowThreshold()
    fun mapZoomedAboveThreshold()
    fun parkingMapPinStateIsOutside(): Promise<Boolean, Exception, Unit>
    fun evChargingModeEnabled()
    fun selectedEVChargingLocationChanged(location: EVChargingLocation)
    /**
     * The implementation treats the Boolean as a merge flag. True refreshes the stored locations
     * by id, and false replaces them with the given list.
     */
    fun newEVChargingLocationsList(locations: List<EVChargingLocation>, isFiltered: Boolean)
    fun deselectEVChargingLocation()
}
