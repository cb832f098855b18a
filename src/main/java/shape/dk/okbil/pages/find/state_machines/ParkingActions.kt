/*
 * Parking-specific map operations, each returning a promise with no result value. The parent
 * machine passes this listener to the parking child in configure. The operations come in show and
 * hide pairs for areas, the pin, vehicles, the info card and the multi-area popup. There are also
 * select and deselect calls for one area, each with a flag for its highlight.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingActions {
    fun showParkingAreas(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, Exception, Unit>
    fun selectedParkingArea(parkingArea: ParkingAreaProtocol, shouldHighlightArea: Boolean): Promise<Unit, Exception, Unit>
    fun deselectedParkingArea(parkingArea: ParkingAreaProtocol, shouldRemoveHighlight: Boolean): Promise<Unit, Exception, Unit>
    fun hideParkingAreas(): Promise<Unit, Exception, Unit>
    fun showParkingPin(): Promise<Unit, Exception, Unit>
    fun hideParkingPin(): Promise<Unit, Exception, Unit>
    fun doCheckParkingPinPlacementIfNeeded(): Promise<Unit, Exception, Unit>
    fun showParkingVehicles(vehicles: List<MapParkingVehicle>): Promise<Unit, Exception, Unit>
    fun hideParkingVehicles(): Promise<Unit, Exception, Unit>
    fun showParkingInfoCard(): Promise<Unit, Exception, Unit>
    fun hideParkingInfoCard(): Promise<Unit, Exception, Unit>
    fun clearParkingInfoCards(): Promise<Unit, Exception, Unit>
    fun showMultipleParkingAreaSelectionPopup(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, Exception, Unit>
    fun hideMultipleParkingAreaSelectionPopup(): Promise<Unit, Exception, Unit>
}
