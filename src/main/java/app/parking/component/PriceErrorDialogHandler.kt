/*
 * Turns price errors into notification dialogs. A recoverable timeslot restriction gives a dialog
 * with a "Tilbage" button, and a non-recoverable one gives an "Åben appen" button. In both cases
 * the state is stored as pendingViewModel before it is shown. Any other Throwable is ignored,
 * leaving the service unchanged.
 */
package app.parking.component

import viewmodel.ErrorDialogState
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError

class PriceErrorDialogHandler(private val service: ParkingNotificationService) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (error) {
            is PRPParkingPriceError.timeslotRestrictionRecoverable -> {
                val state = ErrorDialogState("Fejlmeddelelse", error.message ?: "", "Tilbage")
                service.pendingViewModel = state
                service.showViewModel(state)
            }
            is PRPParkingPriceError.timeslotRestrictionNonRecoverable -> {
                val state = ErrorDialogState("Fejlmeddelelse", error.message ?: "", "Åben appen")
                service.pendingViewModel = state
                service.showViewModel(state)
            }
            else -> {
            }
        }
    }
}
