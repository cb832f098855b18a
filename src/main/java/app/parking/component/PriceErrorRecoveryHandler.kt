package app.parking.component

import viewmodel.ErrorDialogState
import preferences.PreferenceStore
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError

class PriceErrorRecoveryHandler(private val service: ParkingNotificationService) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The error's class name is stored for every error, including those that show no dialog.
        PreferenceStore.setString("priceErrorRecoveryTypePref",
            error::class.simpleName)

        when (error) {
            is PRPParkingPriceError.timeslotRestrictionRecoverable -> {
                service.pendingViewModel =
                    ErrorDialogState("Fejmeddelelse", error.message ?: "", "Tilbage")
                service.showViewModel(service.pendingViewModel)
            }
            is PRPParkingPriceError.timeslotRestrictionNonRecoverable -> {
                service.pendingViewModel =
                    ErrorDialogState("Fejlmeddelelse", error.message ?: "", "Åben appen")
                service.showViewModel(service.pendingViewModel)
            }
            else -> {
            }
        }
    }
}
