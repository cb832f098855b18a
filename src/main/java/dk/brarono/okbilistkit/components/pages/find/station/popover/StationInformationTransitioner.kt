package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.brarono.okstationskit.entities.StationProtocol

/**
 * A screen that can open a station's information popover, with the priority of the dialog.
 */
interface StationInformationTransitioner {
    fun loadStationInformation(station: StationProtocol, priority: DialogPriority)
}
