/*
 * Turns arrival statuses and cached station transactions into the matching popover or selection
 * sheet. `handle(status)` reads the current map filter and returns early while the card service
 * reports EV charging as shown. Otherwise it picks a path for each status: single stations go to
 * the information transitioner, several stations or charging locations open a draggable selection
 * sheet, and a single charging location goes to the EV dialog component. The sheets call back
 * through the two listener fields, which lead to the same single-item paths. A transaction popover
 * replaces the current restart popover unless that popover has a purchase ongoing.
 */
package shape.dk.okbil.pages.multiplestations

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.station.AtStationState
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import java.io.IOException

import shape.dk.okbil.creators.StationPopoverCreatorComponent
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.multiplestations.evcharging.MultipleChargingStationSelectionViewModel
import shape.dk.okbil.pages.multiplestations.stations.MultipleStationSelectionViewModel

import torsaria.definitions.StationTransaction

import app.parking.flow.StationPopoverCreator

import app.components2.EVChargingDialogProvider
import app.evcharging.EVChargingDialogComponent
import services.ServiceLocator

import app.bootstrap.AppState

import app.di.AppComponentFactory

import navigation.DialogCategory

import logging.Logger2

class MultipleStationSelectionComponent(
    private val popOverCreator: StationPopoverCreator,
    private val currentFilterDelegate: () -> MapFilter,
    private val evChargingComponent: EVChargingComponentProtocol,
    private val loadStationInformationTransitioner: StationInformationTransitioner,
) : MultipleStationSelectionComponentProtocol {

    /**
     * One dialog component serves every EV charging presentation: direct arrivals, the
     * single-location case under the EV filter, and picks made in the charging sheet.
     */
    private val evChargingFlowCreatorComponent = EVChargingDialogProvider() as EVChargingDialogComponent

    private fun presentMultipleChargingStationsPopover(
        locations: List<EVChargingLocation>,
    ) {

        // Waits for the lookup of every location id. A null value becomes an empty list, so the
        // early return below also covers a lookup that yields no value.
        val stations = evChargingComponent
            .chargingStations(locations.map { it.id })
            .waitForResult().value.orEmpty()

        // Nothing to present without any stations
        if (stations.isEmpty()) {
            return
        }

        // The order follows `locations`. For example, locations A, B and C with stations found for
        // A and C give [(A, a), (C, c)].
        val chargingLocationsAndStation = locations.mapNotNull { chargingLocation ->
            // Pair each location with its station, skipping locations that have none
            stations
                .firstOrNull { charingStation -> charingStation.id == chargingLocation.id }
                ?.let { station -> chargingLocation to station }
        }

        // A pick in this sheet goes through evChargingLocationSelectedListener, which opens the EV
        // dialog by the picked location's id.
        val multipleChargingStationVM = MultipleChargingStationSelectionViewModel(
            chargingLocationsAndStation,
            evChargingLocationSelectedListener,
        )

        val navigationVM = AnyNavigationViewModel(DialogCategory.MultipleChargingStations)
        DaldaTraCreator(navigationVM).createNavigationControllerAndPresent(
            multipleChargingStationVM,
            isDraggable = true,
        )
    }

    private fun presentMultipleStationsPopover(
        stations: List<StationProtocol>,
    ) {

        // Only present the selection when the current map filter is for stations
        val currentFilter = currentFilterDelegate()

        // Besides filtering, this check smart-casts `currentFilter` so that `facility` can be
        // passed to the sheet. Under any other filter, a multiple-stations status shows nothing at
        // all.
        if (currentFilter !is MapFilter.stations) {
            return
        }

        // A pick in this sheet calls stationSelectedListener, which loads the information for that
        // single station.
        val multipleStationVM = MultipleStationSelectionViewModel(
            stations,
            currentFilter.facility,
            stationSelectedListener,
        )

        val navigationVM = AnyNavigationViewModel(DialogCategory.MultipleStations)
        DaldaTraCreator(navigationVM).createNavigationControllerAndPresent(
            multipleStationVM,
            isDraggable = true,
        )
    }

    // region popover
    private fun presentStationPopover(
        popover: StationPopoverViewModel,
        forceAtStation: Boolean,
        dialogPriority: DialogPriority,
    ) {
        // When a restart popover exists, it is passed on as the current one to be replaced. A
        // lookup error goes to presentPopoverAfterFailure, which presents the new popover only for
        // NonePresented. Both callbacks run on the main thread.
        popOverCreator
            .getRestartPopover()
            .onMainValue { currentPopover ->
                presentReplacementPopover(forceAtStation, popover, dialogPriority, currentPopover)
            }
            .onMainError { error -> presentPopoverAfterFailure(dialogPriority, forceAtStation, popover, error) }
    }
    // endregion popover

    private fun showPopOver(station: StationProtocol) {
        // Every route to a single station uses user-initiated priority: arrival at one station,
        // arrival at a mega station, one station among multiple locations, or a pick from the
        // stations sheet.
        loadStationInformationTransitioner.loadStationInformation(station, priority = DialogPriority.userInitiated)
    }

    override fun handle(status: ProductArrivalStatus) {
        Logger2.log(status.toString())

        // For special cases we check if we're currently looking at EV chargers
        val currentFilter = currentFilterDelegate()
        // This is read before the early return, but only the atMultipleLocations branch uses it.
        val isEvChargingFilter = currentFilter is MapFilter.evCharging

        // While this flag is set, every status is ignored, atNothing included. A shown popover is
        // then neither replaced nor dismissed.
        if (ServiceLocator.getCardService().evChargingShown) {
            return
        }

        when (status) {
            is ProductArrivalStatus.atMegaStation -> {
                // A mega station takes the same path as a plain atStation arrival.
                showPopOver(status.station)
            }
            is ProductArrivalStatus.atMultipleStations -> {
                // If the arrival status is at multiple stations, we want to show the multiple stations user interface
                presentMultipleStationsPopover(status.stations)
            }
            is ProductArrivalStatus.atStation -> {
                // If the user is at a station, we want to show the station user interface
                showPopOver(status.station)
            }
            is ProductArrivalStatus.atEVChargingLocation -> {
                // This branch does not check the map filter, unlike the single-location case under
                // atMultipleLocations.
                evChargingFlowCreatorComponent.presentForLocation(status.evChargingLocation)
            }
            is ProductArrivalStatus.atMultipleEVChargingLocations -> {
                presentMultipleChargingStationsPopover(status.evChargingLocation)
            }
            is ProductArrivalStatus.atMultipleLocations -> {
                // When we're looking at charging stations, we prioritize showing charging locations above anything else
                if (isEvChargingFilter && status.evChargingLocations.count() > 1) {
                    presentMultipleChargingStationsPopover(status.evChargingLocations)
                    return
                }

                // When we're looking at charging stations, we prioritize showing single charging locations if that's our
                // current possibility
                if (isEvChargingFilter && status.evChargingLocations.count() == 1) {
                    evChargingFlowCreatorComponent.presentForLocation(status.evChargingLocations.first())

                    return
                }

                // If we can't show a charging location, show the stations
                if (status.stations.count() > 1) {
                    presentMultipleStationsPopover(status.stations)
                } else if (status.stations.count() == 1) {
                    showPopOver(status.stations.first())
                }
            }
            is ProductArrivalStatus.atNothing -> {
                // No popover is created here; only the already shown restart popover, if any, is
                // acted on.
                popOverCreator
                    .getRestartPopover()
                    .onMainValue { popover -> dismissOrTransitionPopover(popover) }
                    .onMainError { error -> logNotAtStationError(error) }
            }
        }
    }

    /**
     * This listener is handed to each stations sheet built in presentMultipleStationsPopover.
     */
    val stationSelectedListener = object : OnStationSelectedListener {
        override fun onStationSelected(station: StationProtocol) {
            showPopOver(station)
        }
    }

    override fun handle(cachedStationTransaction: StationTransaction) {
        Logger2.log("StationPopoverCreatorComponent handle StationTransaction")

        // Outside MainActivity the cached transaction is dropped and nothing is presented.
        if (AppState.currentActivity.get() is MainActivity) {
            // Only the success path is handled here; a failure to create the popover has no
            // handler.
            popOverCreator.createTransactionPopover(cachedStationTransaction)
                .onMainValue { popover -> presentPopoverFromCallback(this, popover) }
        }
    }

    /**
     * This listener is handed to each charging sheet. It opens the EV flow by location id, not by
     * passing the location object as the arrival path does.
     */
    val evChargingLocationSelectedListener = object : OnChargingLocationSelectedListener {
        override fun onChargingLocationSelected(evChargingLocation: EVChargingLocation) {
            evChargingFlowCreatorComponent.presentForChargingLocationId(evChargingLocation.id)
        }
    }

    /**
     * These helpers hold no state. The one that needs the component takes it as a parameter.
     */
    companion object {

        private fun presentPopoverFromCallback(
            component: MultipleStationSelectionComponent,
            popover: StationPopoverViewModel
        ) {
            Logger2.log("StationPopoverCreatorComponent presentdialog")

            val currentlyPresentedDialog = popover
            // A transaction popover is never forced into the at-station state, and it keeps its
            // own priority.
            component.presentStationPopover(
                currentlyPresentedDialog,
                false,
                currentlyPresentedDialog.priority
            )
        }

        private fun presentReplacementPopover(
            forceAtStation: Boolean,
            replacementDialog: StationPopoverViewModel,
            priority: DialogPriority,
            currentlyPresentedDialog: StationPopoverViewModel
        ) {
            Logger2.trace("StationPopoverCreatorComponent presentStationPopover currentPopover")

            // Prevent the presentation of a replacement popover when a purchase is ongoing
            if (currentlyPresentedDialog.purchaseOngoing()) {
                Logger2.trace("StationPopoverCreatorComponent Presented station popover has a purchase ongoing. Will do nothing.")
                return
            }

            // The transition happens before the equality check, so it applies even when the
            // replacement is the popover already shown.
            if (forceAtStation) {
                replacementDialog.transitionTo(AtStationState.atStation)
            }

            // If the currently presented dialog is the new dialog, we want to do nothing
            if (replacementDialog == currentlyPresentedDialog) {
                return
            }

            // The old popover is dismissed before the replacement is built and presented.
            currentlyPresentedDialog.dismiss()

            // The replacement's products navigation step is presented as a draggable dialog at the
            // given priority.
            val factory = DialogDaldaTraCreator(priority, replacementDialog)
            factory.createNavigationControllerAndPresent(
                replacementDialog.productsNavigationStepViewModel,
                isDraggable = true
            )
        }

        private fun presentPopoverAfterFailure(
            priority: DialogPriority,
            forceAtStation: Boolean,
            popover: StationPopoverViewModel,
            error: IOException?
        ) {
            // Only NonePresented, meaning no popover is currently shown, leads to presenting. Any
            // other error, or a null error, is ignored silently.
            when (error) {
                is StationPopoverCreatorComponent.StationPopoverCreatorError.NonePresented -> {
                    // The card is presented with the passed priority.
                    Logger2.trace("StationPopoverCreatorComponent error $priority forceAtStation $forceAtStation")
                    if (forceAtStation) {
                        popover.transitionTo(AtStationState.atStation)
                    }
                    val factory = DialogDaldaTraCreator(priority, popover)
                    factory.createNavigationControllerAndPresent(
                        popover.productsNavigationStepViewModel,
                        isDraggable = true
                    )
                }
                else -> {}
            }
        }

        private fun dismissOrTransitionPopover(popover: StationPopoverViewModel) {
            Logger2.log("StationPopoverCreatorComponent ${popover.purchaseOngoing()}")
            // An ongoing purchase keeps the popover open and only marks it as not at the station.
            // Without a purchase, it is dismissed.
            if (popover.purchaseOngoing()) {
                popover.transitionTo(AtStationState.notAtStation)
            } else {
                popover.dismiss()
            }
        }

        private fun logNotAtStationError(error: IOException?) {
            // A failed lookup only logs; no popover state changes.
            Logger2.log("StationPopoverCreatorComponent: presentedPopover not at station error")
        }
    }
}
