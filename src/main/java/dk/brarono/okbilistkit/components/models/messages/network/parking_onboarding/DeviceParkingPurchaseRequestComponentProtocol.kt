package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding

import dk.brarono.componentkit2.Promise

/**
 * A protocol for querying for parking banner
 *
 *
 */
interface DeviceParkingPurchaseRequestComponentProtocol {
    /**
     * Asking if device has ever parked using the app
     *
     * @return [Promise]<Boolean, Exception, Unit> True if the device has ever parked using the app
     */
    fun hasPreviouslyParked(): Promise<Boolean, Exception, Unit>
}
