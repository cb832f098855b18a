/*
 * Creates station popover view models, keeps them in a list and hands back the one already built
 * for a station. createPopover and createTransactionPopover first wait on the calling thread for
 * the active transaction or the station lookup. They then build and register view models in tasks
 * on the main executor. Each one is removed from the list when its destroyResponse fires.
 * getRestartPopover and refreshPopovers work on the most recently added entry and on the whole
 * list.
 */
package shape.dk.okbil.creators

import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.station.StationPopoverIdentifier
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import java.io.IOException
import logging.Logger2
import app.parking.flow.StationPopoverCreator
import shape.dk.okbil.pages.find.station.popover.RestartStationPopoverComponent
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import torsaria.definitions.StationTransaction

class StationPopoverCreatorComponent(
    val stationComponent: OKStationsComponentProtocol,
    val filterDelegate: () -> MapFilter,
    val stationTransactionComponent: StationTransactionComponentProtocol,
) : StationPopoverCreator {
    /*
      Data
     */
    val popoverViewModels = mutableListOf<StationPopoverViewModel>()

    /**
     * Refreshes only when at least one popover exists. With an empty list, getRestartPopover fails
     * with NonePresented and that error is passed on. On success every stored view model fetches
     * its data, not only the latest, and the promise resolves with null.
     */
    override fun refreshPopovers(): Promise<Void, IOException, Void> = Promise<Void, IOException, Void>().also {
        getRestartPopover().onMainResult { result ->
            if (result.resultType == Result.ResultType.SUCCESS) {
                popoverViewModels.forEach { viewModel ->
                    viewModel.fetchPopoverData()
                }
                it.returnValue(null)
            }
            // Result types other than SUCCESS and ERROR leave this promise unsettled.
            if (result.resultType == Result.ResultType.ERROR) {
               it.returnError(result.error)
            }
        }
    }

    /*
      Creator
     */
    override fun createPopover(station: StationProtocol, priority: DialogPriority): Promise<StationPopoverViewModel, IOException, Void> {
        return Promise<StationPopoverViewModel, IOException, Void>().also { promise ->
            Logger2.e("popover StationProtocol ${popoverViewModels.size}")

            // Retrieving current transaction
            val stationTransaction = stationTransactionComponent.activeTransaction().waitForResult().value?.let {
                // A transaction at another station is dropped. For example, an active transaction
                // at station 7 gives null when the popover is for station 12.
                if (it.stationID == station.id) it else null
            }

            // Create popover
            ComponentKit.getMainExecutor().execute {
                // A popover already built for this station is handed out again, so a station has
                // one popover (MultipleStationSelectionComponent relies on it to leave the shown
                // one in place).
                val existingPopoverViewModel = popoverViewModels.firstOrNull { it.station.id == station.id }
                if (existingPopoverViewModel != null) {
                    promise.returnValue(existingPopoverViewModel)
                    return@execute
                }
                // The transaction looked up above is used only when a new view model is built. A
                // reused popover keeps what it was built with.
                val popoverViewModel = buildPopoverViewModel(
                    protocol = station,
                    transaction = stationTransaction,
                    fromStatus = priority
                )
                // Added before subscribing, so removePopover can find it by identifier when
                // destroyResponse fires.
                popoverViewModels.add(popoverViewModel)
                // Dropped from the list once it reports that it may be released.
                popoverViewModel.destroyResponse.onMainValue { removePopover(popoverViewModel.identifier) }
                promise.returnValue(popoverViewModel)
            }
        }
    }

    /**
     * Settled on the main executor, which is where the list changes, so it sees adds and removals
     * from the tasks already queued.
     */
    override fun getRestartPopover(): Promise<StationPopoverViewModel, IOException, Void> {
        return Promise<StationPopoverViewModel, IOException, Void>().also { promise ->

            ComponentKit.getMainExecutor().execute {
                // Most recently presented popover
                val popoverViewModel = popoverViewModels.lastOrNull()
                if (popoverViewModel == null) {
                    promise.returnError(StationPopoverCreatorError.NonePresented())
                } else {
                    promise.returnValue(popoverViewModel)
                }
            }
        }
    }

    /**
     * Rejects with NoneExistant when the transaction is null or its stationID finds no station.
     * Unlike createPopover, it does not look for an existing popover for that station, and it
     * always uses userInitiated.
     */
    override fun createTransactionPopover(transaction: StationTransaction?): Promise<StationPopoverViewModel, IOException, Void> {
        return Promise<StationPopoverViewModel, IOException, Void>().also { promise ->
            Logger2.e("popover StationTransaction")

            // The station the transaction runs at
            val stationProtocol = transaction?.let { stationComponent.okStationWith(it.stationID).waitForResult().value }
            ComponentKit.getMainExecutor().execute {
                if (stationProtocol == null) {
                    promise.returnError(StationPopoverCreatorError.NoneExistant())
                    return@execute
                }
                val stationPopover = buildPopoverViewModel(stationProtocol, transaction, DialogPriority.userInitiated)
                popoverViewModels.add(stationPopover)
                stationPopover.destroyResponse.onMainValue { removePopover(stationPopover.identifier) }
                promise.returnValue(stationPopover)
            }
        }
    }

    /**
     * Gives each view model its own RestartStationPopoverComponent, which is handed this creator.
     * A null priority becomes userInitiated. The result is not added to the list; callers do that.
     */
    fun buildPopoverViewModel(protocol: StationProtocol, transaction: StationTransaction?, fromStatus: DialogPriority?): StationPopoverViewModel {
        val restartStationPopover = RestartStationPopoverComponent(
            AppComponentFactory.productLocationStatus(),
            filterDelegate,
            this
        )

        val stationPopoverViewModel = StationPopoverViewModel(
            protocol,
            transaction,
            fromStatus ?: DialogPriority.userInitiated,
            filterDelegate,
            restartStationPopover
        )

        return stationPopoverViewModel
    }

    /**
     * An unknown identifier is ignored. Only the first entry with that identifier is removed.
     */
    fun removePopover(stationPopoverIdentifier: StationPopoverIdentifier) {
        val viewModel = popoverViewModels.find { it.identifier == stationPopoverIdentifier } ?: return
        popoverViewModels.remove(viewModel)
        Logger2.e("destroyed popover for $stationPopoverIdentifier")
    }

    /**
     * Subclasses IOException so these errors fit the promises' IOException error type.
     */
    open class StationPopoverCreatorError: IOException() {
        class NonePresented: StationPopoverCreatorError()
        class NoneExistant: StationPopoverCreatorError()
    }
}
