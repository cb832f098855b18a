/*
 * Extends a given parking session and shows the result in the notification. It resolves the
 * session's payment method. It then reads the extension price cached as a serialized string in
 * preferences and deserializes it. Both go to the extend-or-restart component's extendSession.
 * Success shows the new end time and broadcasts a status change, and extend failures go to the
 * service's own error handler. Each step blocks on waitForResult.
 */
package app.parking.component

import app.di.AppComponentFactory
import app.parking.PaymentMethodTypeComponent
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.parkingkit.entities.LocalParkingSession
import viewmodel.ErrorDialogState
import viewmodel.ExtendResultState
import preferences.PreferenceStore
import parking.model.ParkingPriceInfo
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class ExtendParkingSessionAction(private val service: ParkingNotificationService) :
    (LocalParkingSession, Int) -> Unit {

    override fun invoke(sessionData: LocalParkingSession, duration: Int) {
        // A failed payment lookup shows an error dialog and stops before any price or extend work.
        val futurePaymentMethodType =
            PaymentMethodTypeComponent(AppComponentFactory.authClient)
                .resolvePaymentMethod(sessionData.parkingSession.paymentExtra.paymentMethodToken).waitForResult()
        if (futurePaymentMethodType.resultType == ResultType.ERROR) {
            service.pendingViewModel =
                ErrorDialogState("Fejmeddelelse", futurePaymentMethodType.error.message ?: "", "Tilbage")
            service.showViewModel(service.pendingViewModel!!)
            return
        }

        val settingsCache = AppComponentFactory.settingsCache
        // The price info is read from the extensionPricePref preference; value!! and
        // parkingPrice!! below throw if deserialization gives no price.
        val futureParkingPriceInfoResult = settingsCache.deserialize(
            Data(PreferenceStore.getString("extensionPricePref", "")),
            ParkingPriceInfo::class.java).waitForResult()
        val price = futureParkingPriceInfoResult.value!!

        val extendOrRestartComponent =
            ComponentRegistry.parkingSessionComponent().parkingExtendOrRestartComponent
        val futureParkingEndResult =
            extendOrRestartComponent.extendSession(sessionData,
                price.parkingPrice!!,
                futurePaymentMethodType.value).waitForResult()

        if (futureParkingEndResult.resultType == ResultType.SUCCESS) {
            // The new end time comes from the first element of the result pair.
            val parkingEndState =
                ExtendResultState(futureParkingEndResult.value.first.parkingSession.endTime())
            // Here the state is shown before being stored as pendingViewModel, the reverse of the
            // other actions.
            service.showViewModel(parkingEndState)
            service.pendingViewModel = parkingEndState
            service.broadcastSessionStatusChanged()
        } else {
            // Failures are handed to the service rather than turned into a dialog here.
            service.handleExtendOrRestartError(futureParkingEndResult)
        }
    }
}
