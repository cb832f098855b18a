/*
 * Assembles a parking purchase flow creator from 26 positional arguments. Most are members read
 * from AppComponentFactory or its componentProvider. The start and stop requests, the MobilePay
 * order and transaction, a default service and an API client are instead produced by calls made
 * during this invocation, and a new tracking factory is created as well.
 */
package app.components2

import app.di.AppComponentFactory
import app.tracking2.TrackingComponentFactory
import app.parking.flow.ParkingPurchaseFlowCreator

object TransactionComponentFactory : () -> Any {
    override fun invoke(): Any {
        // The same error handler is used for the service factory and the flow
        val errorHandler = AppComponentFactory.instance.errorHandler
        // getTransactionServiceFactory returns a nullable value. The !! throws a
        // NullPointerException on null before the flow creator is constructed. Only its
        // defaultServiceCreator is kept.
        val defaultServiceCreator = AppComponentFactory.instance.componentProvider
            .getTransactionServiceFactory(errorHandler)!!.defaultServiceCreator
        // Arguments are positional, so their order must match the constructor. The errorHandler
        // obtained above is the sixth argument. The service made by create(false) is passed
        // separately from defaultServiceCreator.
        return ParkingPurchaseFlowCreator(
            AppComponentFactory.instance.parkingSessions,
            AppComponentFactory.instance.activityLedger,
            AppComponentFactory.instance.localNotificationComponent,
            defaultServiceCreator,
            AppComponentFactory.instance.componentProvider.parkingPriceClient,
            errorHandler,
            AppComponentFactory.instance.componentProvider
                .createParkingStartRequest(),
            TrackingComponentFactory(),
            AppComponentFactory.instance.componentProvider
                .createParkingStopRequest(),
            AppComponentFactory.instance.registeredPaymentMethod,
            AppComponentFactory.instance.serviceConfig,
            AppComponentFactory.instance.dradaZa,
            AppComponentFactory.instance.paymentAuthorizationToken,
            AppComponentFactory.instance.mobilePayReservationAmount,
            AppComponentFactory.instance.createMobilePayOrder(),
            AppComponentFactory.instance.createMobilePayTransaction(),
            AppComponentFactory.instance.serviceFactory
                .defaultService.create(false),
            AppComponentFactory.instance.createApiClient(),
            AppComponentFactory.instance.location,
            AppComponentFactory.instance.componentProvider
                .appCacheChangedOccuredComponent,
            AppComponentFactory.instance.paymentMethodsWithStoredPin,
            AppComponentFactory.instance.pinStorage,
            AppComponentFactory.instance.componentProvider
                .notificationOccuredComponent,
            AppComponentFactory.instance.stationStore,
            AppComponentFactory.instance.settingsCache,
            AppComponentFactory.instance.parkingAreas
        )
    }
}
