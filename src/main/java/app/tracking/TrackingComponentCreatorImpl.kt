/*
 * Implements the tracking component creator as a singleton that adds no logic: every method calls
 * the method of the same name on the shared component factory and returns its result.
 */
package app.tracking

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.WashTrackingProviderInterface

object TrackingComponentCreatorImpl : TrackingComponentCreatorInterface {
    /**
     * Read once, when the object is first initialized, so the factory instance must exist before
     * first use, and a later change to AppComponentFactory.instance would not reach this object.
     */
    val delegate: AppComponentFactory = AppComponentFactory.instance

    override fun createParkingTrackingProvider(): ParkingTrackingProviderInterface {
        return delegate.createParkingTrackingProvider()
    }

    override fun createPaymentAuthorizationTrackingProvider(): PaymentAuthorizationTrackingProviderInterface {
        return delegate.createPaymentAuthorizationTrackingProvider()
    }

    override fun createPumpTrackingProvider(): PumpTrackingProviderInterface {
        return delegate.createPumpTrackingProvider()
    }

    override fun createUserTrackingProvider(): UserTrackingProviderProtocol {
        return delegate.createUserTrackingProvider()
    }

    override fun createWashTrackingProvider(): WashTrackingProviderInterface {
        return delegate.createWashTrackingProvider()
    }
}
