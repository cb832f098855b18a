/*
 * Searches for a vehicle by licence plate for one device and reports the outcome through a
 * Promise. searchVehicle builds the request inside async and sends it through request and the
 * OkWrapper. handleRequestError then settles the promise with an AddVehicleError when the result
 * has an error or no value; otherwise searchVehicle settles it with the found vehicle. The promise
 * is handed back straight after async is called.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 *  A component for searching for a vehicle by licence plate on behalf of a device.
 *
 */
class AddVehicleSearchRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent(), AddVehicleSearchRequestInterface {
    override fun searchVehicle(
        deviceId: String,
        licensePlate: String
    ): Promise<AddVehicleSearchResult, AddVehicleError, Void> {
        val promise = Promise<AddVehicleSearchResult, AddVehicleError, Void>()
        async {
            val parkingNumberDataRequest = VehicleSearchRequest(
                deviceId = deviceId,
                licensePlate = licensePlate,
            )

            // The body carries the device id and licence plate exactly as given, and neither is
            // checked for being empty here.
            val result = request(apiComponent.searchVehicle(parkingNumberDataRequest))

            // This checks for a network error of some sort.
            handleRequestError(result, promise)

            // Return the found vehicle when the request succeeded.
            if (result.value != null) {
                promise.returnValue(result.value)
            }
        }
        return promise
    }

    /**
     * Declares the single network call: it takes the request body and gives a RetroPromise of the
     * parsed result.
     */
    interface SearchVehicle {
        fun searchVehicle(searchVehicleRequest: VehicleSearchRequest): RetroPromise<AddVehicleSearchResult>
    }

    /**
     * Only settles the promise with errors. A definedApiError keeps its code and any other error
     * becomes unknown; both copy isHandled and errorMessage from the source. With no error but a
     * null value, the result is unknown.
     */
    private fun <T, Z> handleRequestError(
        result: Result<T, APIDictionaryComponentInterface.APIDictionaryComponentError>,
        promise: Promise<Z, AddVehicleError, Void>
    ) {
        result.error?.let { error ->
            val handleableException: AddVehicleError = when (error) {
                is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError ->
                    AddVehicleError.definedApiError(
                        code = error.code
                    )
                else -> AddVehicleError.unknown
            }.apply {
                isHandled = error.isHandled
                errorMessage = error.errorMessage
            }
            promise.returnError(handleableException)
            // Returning here keeps the null-value check below from settling the promise a second
            // time.
            return
        }


        // If there is no valid result, or there is a result, but no value.
        @Suppress("RedundantIf") // Being explicit here.
        if (result.value == null) {
            promise.returnError(AddVehicleError.unknown)
            return
        }

        if (result.value == null) {
            promise.returnError(AddVehicleError.unknown)
        }
    }
}
