/*
 * Declares one call that takes a DeviceParkingPurchaseRequest and returns a RetroPromise of the
 * parking purchase result.
 */
package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses

import dk.brarono.okbilistkit.network.RetroPromise

interface GetParkingPuchases {

    fun hasPreviouslyParked(request: DeviceParkingPurchaseRequest): RetroPromise<DeviceParkingPurchaseResult>

}
