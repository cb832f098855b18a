/*
 * Extends the parking session tied to a notification service, blocking on each asynchronous result
 * in turn. It finds the session whose token matches the service's token, resolves that session's
 * saved payment method, and rebuilds a stored price. It then asks the parking flow component to
 * extend the session. On success it stores and persists the returned session, shows its new end
 * time and refreshes the notification title. Failures show an error dialog or go back to the
 * service.
 */
package app.parking.component

import app.di.AppComponentFactory
import app.parking.PaymentMethodTypeComponent
import viewmodel.ErrorDialogState
import viewmodel.ExtendResultState
import preferences.PreferenceStore
import app.util.date.DateUtils2
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.LocalParkingSession
import parking.model.ParkingPriceInfo
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import torsaria.flowcomponents.station.pump.PaymentMethodType
import java.util.Date

class ExtendParkingSessionAction2(private val service: ParkingNotificationService) :
    Function2<LocalParkingSession, Int, Unit> {
    /**
     * Returns early, showing nothing, when no cached session matches the service's token.
     */
    override fun invoke(session: LocalParkingSession, extensionLength: Int) {
        val appComponent = AppComponentFactory.instance
        val savedPaymentMethodTypeComponent = PaymentMethodTypeComponent(appComponent.authClient)

        // The session this notification belongs to, matched by its token
        val localParkingSession: LocalParkingSession = (appComponent
            .parkingSessions
            .parkingSessions()
            .waitForResult().value as Iterable<LocalParkingSession>)
                .firstOrNull { p: LocalParkingSession -> p.parkingSession.token == service.sessionToken }
                ?: return
        // The payment method comes from the token kept in the matched session's payment extra.
        val savedPaymentMethodTypeResult = savedPaymentMethodTypeComponent
            .resolvePaymentMethod(
                localParkingSession.parkingSession.paymentExtra.paymentMethodToken
            )
            .waitForResult()
        // An error stops the flow before any price is read; the dialog state is kept as
        // pendingViewModel before being shown.
        if (savedPaymentMethodTypeResult.resultType == Result.ResultType.ERROR) {
            service.pendingViewModel =
                ErrorDialogState("Fejlmeddelelse", savedPaymentMethodTypeResult.error.message ?: "", "Tilbage")
            service.showViewModel(service.pendingViewModel!!)
            return
        }

        // The price is kept as a serialized string under extensionPricePref and is turned back
        // into ParkingPriceInfo by the settings cache.
        val priceJson = PreferenceStore.getString("extensionPricePref", "")
        val parkingPriceInfo = appComponent.settingsCache
            .deserialize(Data(priceJson), ParkingPriceInfo::class.java)
            .waitForResult()
            .value as ParkingPriceInfo
        // parkingPrice is asserted non-null here, and the resolved payment value is cast to
        // PaymentMethodType.
        val parkingFlowComponent = ComponentRegistry.parkingFlowComponent.value
        val extendSessionResult = parkingFlowComponent
            .extendSession(
                localParkingSession,
                parkingPriceInfo.parkingPrice!!,
                savedPaymentMethodTypeResult.value as PaymentMethodType
            )
            .waitForResult()

        // Only SUCCESS continues; every other result type goes to the service's error handler.
        if (extendSessionResult.resultType === Result.ResultType.SUCCESS) {
            // Only the first element of the returned pair, the updated session, is used.
            val (first) = extendSessionResult.value as Pair<LocalParkingSession, *>

            // The new token and the persisted session are saved before the result is shown.
            PreferenceStore.putString("richNotificationSessionToken", first.parkingSession.token)
            appComponent.parkingSessionsCache
                .persist(listOf(first))
            val pendingViewModel = ExtendResultState(first.parkingSession.endTime())
            service.pendingViewModel = pendingViewModel
            service.showViewModel(pendingViewModel)
            service.broadcastSessionStatusChanged()
            // Minutes from now to the new end time, or 0 when minutesBetween gives null; an end 45
            // minutes ahead gives 45.
            service.extendParkingNotification.updateSmallTitle(
                (DateUtils2.minutesBetween(
                    Date(),
                    first.parkingSession.endTime()
                ) ?: 0)
            )
        } else {
            service.handleExtendOrRestartError(extendSessionResult)
        }
    }
}
