package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Promise

/***
 * Defines the context for selecting vehicles
 */
interface StationPopoverVehicleSelectionComponentInterface {

    /**
     * Failures may be any Exception, and there are no progress values.
     */
    fun stationPopoverVehicles(): Promise<List<StationPopoverVehicle>, Exception, Unit>
}
