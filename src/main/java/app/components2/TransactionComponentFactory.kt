package app.components2

import app.di.AppComponentFactory
import app.tracking2.TrackingComponentFactory
import app.parking.flow.ParkingPurchaseFlowCreator

object TransactionComponentFactory : () -> Any {
    override fun invoke(): Any {
        // The same error handler is used for the service factory and the flow
        val errorHandler = AppComponentFactory.instance.createPaymentFlow()
        // If getTransactionServiceFactory returns null, the !! throws NullPointerException and no
        // flow creator is built.
        val defaultServiceCreator = AppComponentFactory.instance.componentProvider
            .getTransactionServiceFactory(errorHandler)!!.defaultServiceCreator
        // createParkingStartRequest, createParkingStopRequest, createMobilePayOrder,
        // createMobilePayTransaction and defaultService.create(false) are called on every invoke
        // rather than read from properties, and TrackingComponentFactory is constructed anew each
        // time.
        return ParkingPurchaseFlowCreator(
            parkingSessionsComponent = AppComponentFactory.instance.bradaRa,
            activityLedgerComponent = AppComponentFactory.instance.activityLedger,
            localNotificationComponent = AppComponentFactory.instance.localNotificationComponent,
            apiDictionaryComponent = defaultServiceCreator,
            dateProvider = AppComponentFactory.instance.componentProvider.parkingPriceClient,
            errorHandlerComponentInterface = errorHandler,
            parkingStartRequestComponentProtocol = AppComponentFactory.instance.componentProvider
                .createParkingStartRequest(),
            trackingComponent = TrackingComponentFactory(),
            parkingStopRequestComponentProtocol = AppComponentFactory.instance.componentProvider
                .createParkingStopRequest(),
            registeredPaymentMethodComponentInterface = AppComponentFactory.instance.registeredPaymentMethod,
            appIdentityProvider = AppComponentFactory.instance.statisticsComponent,
            dradaZaComponentInterface = AppComponentFactory.instance.dradaZa,
            paymentAuthorizationTokenProtocol = AppComponentFactory.instance.paymentAuthorizationToken,
            mobilePayReservationAmountComponentProtocol = AppComponentFactory.instance.mobilePayReservationAmount,
            mobilePayOrderComponentProtocol = AppComponentFactory.instance.createMobilePayOrder(),
            mobilePayTransactionComponentProtocol = AppComponentFactory.instance.createMobilePayTransaction(),
            getParkingAreasRequestComponent = AppComponentFactory.instance.serviceFactory
                .defaultService.create(false),
            publicDeviceIdProvider = AppComponentFactory.instance.publicDeviceIdProvider,
            locationComponentInterface = AppComponentFactory.instance.location,
            parkingAreasInvalidationComponentProtocol = AppComponentFactory.instance.componentProvider
                .appCacheChangedOccuredComponent,
            paymentMethodsWithStoredPinEnabledComponentInterface = AppComponentFactory.instance.paymentMethodsWithStoredPin,
            pinStorageComponentInterface = AppComponentFactory.instance.pinStorage,
            parkingSessionsRefreshComponentInterface = AppComponentFactory.instance.componentProvider
                .notificationOccuredComponent,
            cacheComponent = AppComponentFactory.instance.stationStore,
            locationMessagesStore = AppComponentFactory.instance.locationMessagesStore,
            parkingAreasComponentProtocol = AppComponentFactory.instance.parkingAreas
        )
    }
}
