package dk.brarono.okbilistkit.components.models.device.vehicles

import app.device.DeviceIdProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.entities.Vehicle
import app.errorhandling.ErrorHandler
import app.parking2.VehicleDeletePermissionProtocol
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

/**
 * Implementation of the [EditVehicleRequestInterface].
 *
 * @constructor
 *
 * @param apiComponent API component for communicating with the backend.
 * @param vehicleDeletePermissionComponent Component that handles the business logic necessary for a vehicle to be deleted.
 * @param errorHandler Presenter assigned to the application in order to correctly present a cancellable error.
 * @param deviceIdComponent Component that provides the devices private id.
 */
class EditVehicleRequestComponent(
    private val apiComponent: OkWrapper,
    private val vehicleDeletePermissionComponent: VehicleDeletePermissionProtocol,
    val errorHandler: ErrorHandler,
    val deviceIdComponent: DeviceIdProvider
) : ApiComponent(), EditVehicleRequestInterface {

    /**
     * Handle possible errors from the API and resolved them.
     * @param response: Either an error that the API can return, null or a value
     * @param requestPromise: The request promisel
     */
    private fun <T, Z> handleRequestError(
        response: Result<T, APIDictionaryComponentError>,
        requestPromise: Promise<Z, EditVehicleError, Void>
    ) {
        // Completes the promise only with an error. It does so when the API returns an error or
        // when there is no value. A successful value is left for the caller to deliver.
        when {
            // Api error
            response.error != null -> {
                // Only definedApiError keeps its code. Every other API error becomes unknown.
                val error: EditVehicleError = when (val error = response.error!!) {
                    is APIDictionaryComponentError.definedApiError -> EditVehicleError.definedApiError(
                        error.code
                    )
                    else -> EditVehicleError.unknown()
                }.apply {
                    // Carries over the handled flag and message, so the error is not presented
                    // twice and keeps the API text.
                    isHandled = response.error!!.isHandled
                    errorMessage = response.error!!.errorMessage
                }

                requestPromise.returnError(error)
            }

            response.value == null -> {
                // There is either an error returned or a value returned from the API.
                requestPromise.returnError(EditVehicleError.unknown())
            }

            response.value != null -> {

            }
            response.value == null -> requestPromise.returnError(EditVehicleError.unknown())
        }
    }

    /**
     * Runs the steps in order, waiting on each result: permission check, device id, then the
     * delete request. No request is sent unless both earlier steps succeed.
     */
    private fun runDeleteVehicle(
        vehicle: Vehicle,
        promiseNotifier: Promise<DeleteVehicleResult, EditVehicleError, Void>
    ) {
        // Make sure that the vehicle is eligible for deletion.
        vehicleDeletePermissionComponent
            .checkDeletePermission(vehicle.registrationNumber)
            .waitForResult()
            .let { result ->
                if (result.error != null) {
                    // Present the error.
                    val errorDecision = errorHandler
                        .showError(result.error!!)
                        .waitForResult()
                        .value

                    // A refused permission is reported as cancelled once the error has been shown.
                    // isHandled follows the user's decision and is false when there is none.
                    return promiseNotifier.returnError(
                        EditVehicleError.cancelled.apply {
                            isHandled = errorDecision?.isHandled ?: false
                        }
                    )
                }
            }

        // Without a device id the deletion stops here with unknown.
        val deviceId = deviceIdComponent.deviceId()
            .waitForResult()
            .value ?: return promiseNotifier.returnError(EditVehicleError.unknown())
        val token = vehicle.id

        val deleteVehicleRequestData = DeleteVehicleRequest(
            deviceId = deviceId,
            id = token
        )

        val result = request(apiComponent.deleteVehicle(deleteVehicleRequestData))
        handleRequestError(result, promiseNotifier)
        // The success value is delivered only here, after error handling has had its chance.
        result.value?.let { promiseNotifier.returnValue(it) }
    }

    /**
     * Returns the promise at once. The deletion itself runs inside async.
     */
    override fun deleteVehicle(
        vehicle: Vehicle
    ) = Promise<DeleteVehicleResult, EditVehicleError, Void>()
        .also {
            async { runDeleteVehicle(vehicle, it) }
        }

    interface EditVehicle {
        fun deleteVehicle(
            deleteVehicleRequest: DeleteVehicleRequest
        ): RetroPromise<DeleteVehicleResult>
    }
}
