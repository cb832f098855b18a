/*
 * Handles price errors like the dialog handler: recoverable timeslot restrictions get a "Tilbage"
 * dialog and non-recoverable ones an "Åben appen" dialog, each stored as pendingViewModel before
 * showing. First, though, it records the error's type in preferences.
 */
package app.parking.component

import viewmodel.ErrorDialogState
import preferences.PreferenceStore
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError

class PriceErrorRecoveryHandler(private val service: ParkingNotificationService) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The simple class name is saved for every error, including those the when below ignores;
        // simpleName is null for anonymous classes.
        PreferenceStore.setString("priceErrorRecoveryTypePref",
            error::class.simpleName)

        when (error) {
            is PRPParkingPriceError.timeslotRestrictionRecoverable -> {
                val state = ErrorDialogState("Fejmeddelelse", error.message ?: "", "Tilbage")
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
