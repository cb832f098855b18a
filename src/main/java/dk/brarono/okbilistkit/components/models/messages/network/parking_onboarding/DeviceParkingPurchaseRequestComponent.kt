/*
 * Asks the backend whether this device has bought parking before and delivers the answer through a
 * promise. The single method creates the promise, and inside an async block looks up the device
 * id, wraps it in a request, runs the service call through the inherited request helper and maps
 * the result type onto the promise. Callers get the answer by waiting on the returned promise.
 */
package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses.DeviceParkingPurchaseRequest
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import app.devicecache.PublicDeviceIdProvider
import logging.Logger

/**
 * Component to help with parking banner
 *
 * @param service [OkWrapper] Network service instance
 * @param deviceComponent [PublicDeviceIdProvider] Device comp
 *
 */
class DeviceParkingPurchaseRequestComponent(
    val service: OkWrapper,
    val deviceComponent: PublicDeviceIdProvider,
) : ApiComponent(), DeviceParkingPurchaseRequestComponentProtocol {

    /**
     * Check if the device has previously parked
     */
    override fun hasPreviouslyParked(): Promise<Boolean, Exception, Unit> {
        val promise = Promise<Boolean, Exception, Unit>()
        async {
            // Waits for the device id provider's result inside the async block.
            val deviceId = deviceComponent.deviceId().waitForResult().value
            // Without a device id no network call is made and the promise fails with a bare
            // exception.
            if (deviceId == null) {
                promise.returnError(Exception())
                return@async
            }
            val request = DeviceParkingPurchaseRequest(deviceId)
            val call = service.hasPreviouslyParked(request)
            val result = request(call)
            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    // The answer is read from the nested parking response in the successful
                    // result.
                    promise.returnValue(result.value.parkingResponse.hasPreviouslyParked)
                }
                Result.ResultType.ERROR -> {
                    Logger.log("error: ${result.error}")
                    // Errors are logged before rejecting, while cancellation rejects silently.
                    promise.returnError(Exception())
                }
                Result.ResultType.CANCELLED -> {
                    promise.returnError(Exception())
                }
                else -> {}
            }
        }
        return promise
    }
}
