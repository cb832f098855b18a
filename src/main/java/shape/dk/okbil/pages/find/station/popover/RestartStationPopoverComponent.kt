/*
 * Reports whether a station popover can be reopened and reopens it, both driven by the arrival
 * status stream. Observing sends a Boolean through the returned promise for each status
 * notification. Restarting reads the current status once, picks a station, checks the restart
 * popover, builds a new popover and presents it on the main executor.
 */
package shape.dk.okbil.pages.find.station.popover

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.station.RestartStationPopoverComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.station.AtStationState
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey
import app.parking.flow.StationPopoverCreator
import shape.dk.okbil.library.DialogDaldaTraCreator
import java.io.IOException

class RestartStationPopoverComponent(
        private val productLocationStatusComponent: ProductLocationStatusComponentInterface
        , private val currentFilterDelegate: () -> MapFilter
        , private val stationPopoverComponent: StationPopoverCreator
) : Component(), RestartStationPopoverComponentInterface {

    /**
     * Returns at once. The promise is never resolved here; it is only notified with a new Boolean
     * each time the status stream emits.
     */
    override fun observeCanRestartStationPopover(observerKey: ObserverKey): Promise<Unit, IOException, Boolean> {
        val promise = Promise<Unit, IOException, Boolean>()
        async {
            subscribeCanRestartStatus(this, observerKey, promise)
        }
        return promise
    }

    /**
     * Fire-and-forget: the work runs in async, and any early exit, such as no station being found,
     * is silent.
     */
    override fun restartStationPopover() {
        async {
            findStationAndShowPopover(this)
        }
    }

    companion object {
        private fun subscribeCanRestartStatus(component: RestartStationPopoverComponent,
                                              observerKey: ObserverKey,
                                              promise: Promise<Unit, IOException, Boolean>
        ) {
            component.productLocationStatusComponent.stream
                    .observe(observerKey)
                    .onNotification(component.executor) { arrivalStatus ->
                        notifyCanRestart(promise, arrivalStatus)
                    }
        }

        private fun notifyCanRestart(promise: Promise<Unit, IOException, Boolean>, status: ProductArrivalStatus) {
            // For example, atMultipleLocations with an empty station list yields false, while
            // atStation yields true whatever its data.
            val canRestartDriveTo = status is ProductArrivalStatus.atStation
                    || status is ProductArrivalStatus.atMegaStation
                    || status is ProductArrivalStatus.atMultipleStations
                    || (status is ProductArrivalStatus.atMultipleLocations && status.stations.isNotEmpty())
            promise.notify(canRestartDriveTo)
        }

        private fun findStationAndShowPopover(component: RestartStationPopoverComponent) {
            // Without a current value there is nothing to restart, so it returns without showing
            // anything.
            val existingStatus = component.productLocationStatusComponent.stream.currentValue()
                    ?: return

            // With several stations the first one in the list is used, and any other status ends
            // the call.
            val station = when (existingStatus) {
                is ProductArrivalStatus.atStation -> existingStatus.station
                is ProductArrivalStatus.atMegaStation -> existingStatus.station
                is ProductArrivalStatus.atMultipleStations -> {
                    existingStatus.stations.firstOrNull() ?: return
                }
                is ProductArrivalStatus.atMultipleLocations -> {
                    existingStatus.stations.firstOrNull() ?: return
                }
                else -> {
                    return
                }
            }

            // Waits for the restart popover call to finish. Any error aborts, and the call's value
            // is ignored.
            val popoverError = component.stationPopoverComponent.getRestartPopover().waitForResult().error

            if (popoverError != null) {
                return
            }

            // Also waits, and a null value ends the call quietly.
            val newPopover = component.stationPopoverComponent.createPopover(
                    station,
                    DialogPriority.userInitiated
            ).waitForResult().value ?: return

            // The steps above run inside async, so presentation is posted to the main executor.
            val runnableDispatch = Runnable {
                presentNewPopover(newPopover)
            }
            ComponentKit.getMainExecutor().execute(runnableDispatch)
        }

        /**
         * Sends the restart event before presenting. It then moves the new popover into the
         * at-station state after its navigation controller is shown with the products step.
         */
        private fun presentNewPopover(newPopover: StationPopoverViewModel) {
            PaymentComponent.sendEvent(PaymentComponent.Event.StationPopoverRestarted)
            DialogDaldaTraCreator(DialogPriority.high, newPopover).createNavigationControllerAndPresent(
                    newPopover.productsNavigationStepViewModel,
                    true)
            newPopover.transitionTo(AtStationState.atStation)
        }
    }
}
