/*
 * Implements the tracking creator interface by passing every provider request on to the shared
 * AppComponentFactory instance. No provider is kept here. Each call asks that factory again, so
 * whether callers get the same provider or a fresh one depends on what that factory returns.
 */
package app.tracking2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.WashTrackingProviderInterface

class TrackingComponentFactory : TrackingComponentCreatorInterface {
    /**
     * The five create methods map one to one onto the AppComponentFactory methods with the same
     * names.
     */
    override fun createUserTrackingProvider(): UserTrackingProviderProtocol =
            AppComponentFactory.instance.createUserTrackingProvider()

    override fun createParkingTrackingProvider(): ParkingTrackingProviderInterface =
            AppComponentFactory.instance.createParkingTrackingProvider()

    override fun createPumpTrackingProvider(): PumpTrackingProviderInterface =
            AppComponentFactory.instance.createPumpTrackingProvider()

    override fun createWashTrackingProvider(): WashTrackingProviderInterface =
            AppComponentFactory.instance.createWashTrackingProvider()

    override fun createPaymentAuthorizationTrackingProvider(): PaymentAuthorizationTrackingProviderInterface =
            AppComponentFactory.instance.createPaymentAuthorizationTrackingProvider()
}
