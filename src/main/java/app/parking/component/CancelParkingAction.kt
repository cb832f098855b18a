/*
 * Stops the parking session whose token was saved for the rich notification, then reports the
 * outcome through the notification service. It loads the current sessions and finds the one with
 * the saved token. It resolves that session's payment method and runs the stop request. It ends by
 * showing either a cancelled state or an error dialog. Every remote step is awaited with
 * waitForResult, so invoke blocks its calling thread until each call finishes. Each outcome is
 * first stored as service.pendingViewModel and then shown from that field.
 */
package app.parking.component

import app.di.AppComponentFactory
import app.parking.ParkingRequestSupplier
import app.parking.PaymentMethodTypeComponent
import app.util.date.DateUtils2
import dk.brarono.componentkit2.Result.ResultType
import viewmodel.ErrorDialogState
import viewmodel.ParkingCancelledNotificationState
import preferences.PreferenceStore
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import logging.Logger2
import torsaria.flowcomponents.station.pump.PaymentMethodType

class CancelParkingAction(private val service: ParkingNotificationService) : () -> Unit {

    override fun invoke() {
        // Sessions are fetched again on each invocation, and the thread blocks until the result
        // arrives.
        val futureParkingSessions = AppComponentFactory
            .parkingSessions.parkingSessions().waitForResult()

        if (futureParkingSessions.resultType == ResultType.ERROR) {
            service.pendingViewModel = ErrorDialogState("Fejlmeddelelse",
                futureParkingSessions.error.message ?: "",
                "Tilbage")
            service.showViewModel(service.pendingViewModel!!)
        } else {
            val parkingSessions = futureParkingSessions.value
            val sessionToken = PreferenceStore.getString("richNotificationSessionToken", "")
            // The token is kept on the service because both the session lookup below and the stop
            // request read it from there.
            service.sessionToken = sessionToken
            Logger2.log("ParkingRichNotificationService.cancelParking sessionToken=$sessionToken")
            // find the session selected by the user
            val parkingSession = parkingSessions.firstOrNull {
                // If no loaded session has the saved token, the error dialog is shown.
                it.parkingSession.token == service.sessionToken
            } ?: run {
                // With no matching session the dialog has no message text, and invoke returns
                // before any payment or stop call is made.
                service.pendingViewModel = ErrorDialogState("Fejlmeddelelse", "", "Tilbage")
                service.showViewModel(service.pendingViewModel!!)
                return
            }

            val futurePaymentMethodType =
                PaymentMethodTypeComponent(AppComponentFactory.authClient)
                    .resolvePaymentMethod(parkingSession.parkingSession.paymentExtra.paymentMethodToken).waitForResult()

            // A failed payment lookup ends the action before the stop request is sent.
            if (futurePaymentMethodType.resultType == ResultType.ERROR) {
                service.pendingViewModel = ErrorDialogState("Fejlmeddelelse",
                    futurePaymentMethodType.error.message ?: "",
                    "Tilbage")
                service.showViewModel(service.pendingViewModel!!)
                return
            }

            val parkingStopComponent = ComponentRegistry.parkingComponent.value
            // a resolved payment method is required to stop the session
            val paymentMethodType: PaymentMethodType = futurePaymentMethodType.value
            val futuresParkingStopResult =
                parkingStopComponent.async(ParkingRequestSupplier(
                    parkingStopComponent,
                    service.sessionToken))

            // Blocks until the stop request completes.
            val parkingStopResult = futuresParkingStopResult.waitForResult()

            if (parkingStopResult.resultType == ResultType.SUCCESS) {
                service.pendingViewModel =
                    ParkingCancelledNotificationState(DateUtils2.minutesBetween(parkingSession.parkingSession.startTime(),
                        parkingStopResult.value.endTime) ?: 0,
                        parkingStopResult.value.finalPriceFormattedString,
                        parkingStopResult.value.endTime)
                service.showViewModel(service.pendingViewModel!!)
                // Listeners are notified only after a successful stop.
                service.broadcastSessionStatusChanged()
            } else {
                service.pendingViewModel = ErrorDialogState("Fejlmeddelelse",
                    parkingStopResult.error.errorMessage ?: "",
                    "Tilbage")
                service.showViewModel(service.pendingViewModel!!)
            }
        }
    }
}
