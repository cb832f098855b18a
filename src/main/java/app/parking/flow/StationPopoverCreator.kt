package app.parking.flow

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import torsaria.definitions.StationTransaction
import java.io.IOException

/**
 * Opens the station popovers: for a station, for the running transaction, or the one to restart.
 */
interface StationPopoverCreator {
    fun refreshPopovers(): Promise<Void, IOException, Void>
    fun createPopover(station: StationProtocol, priority: DialogPriority): Promise<StationPopoverViewModel, IOException, Void>
    fun getRestartPopover(): Promise<StationPopoverViewModel, IOException, Void>
    fun createTransactionPopover(transaction: StationTransaction?): Promise<StationPopoverViewModel, IOException, Void>
}
