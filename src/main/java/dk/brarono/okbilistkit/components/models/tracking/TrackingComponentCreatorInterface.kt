/*
 * A factory for the tracking providers of the parking, payment authorization, pump, user and wash
 * flows.
 */
package dk.brarono.okbilistkit.components.models.tracking

import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.WashTrackingProviderInterface

/**
 * Makes the tracking providers of each purchase flow.
 */
interface TrackingComponentCreatorInterface {
    fun createParkingTrackingProvider(): ParkingTrackingProviderInterface
    fun createPaymentAuthorizationTrackingProvider(): PaymentAuthorizationTrackingProviderInterface
    fun createPumpTrackingProvider(): PumpTrackingProviderInterface
    /**
     * UserTrackingProviderProtocol is not imported, so it belongs to this package, unlike the four
     * torsaria types.
     */
    fun createUserTrackingProvider(): UserTrackingProviderProtocol
    fun createWashTrackingProvider(): WashTrackingProviderInterface
}
