/*
 * Sends a register-vehicle call for a device and a vehicle search result, and turns the outcome
 * into a promise. addVehicle copies the search result's fields into a RegisterVehicleRequest and
 * runs it through the inherited request helper inside async. It then settles the promise once. The
 * promise gets a mapped AddVehicleRequestError when the result carries an error or has no value,
 * and the response otherwise.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import torsaria.HTTP.APIDictionaryComponentInterface

class AddVehicleRequestComponent(apiComponent: OkWrapper) : ApiComponent(), AddVehicleRequestInterface {
    private val apiComponent: OkWrapper

    init {
        this.apiComponent = apiComponent
    }

    override fun addVehicle(
        deviceId: String,
        vehicle: VehicleSearchResult
    ): Promise<AddVehicleResponse, AddVehicleRequestError?, Void?> {
        val promise: Promise<AddVehicleResponse, AddVehicleRequestError?, Void?> = Promise()
        async {
            val request = RegisterVehicleRequest(
                deviceId,
                vehicle.registrationNumber,
                vehicle.brand,
                vehicle.model,
                vehicle.type,
                vehicle.length,
                vehicle.width,
                vehicle.height,
                vehicle.weight,
                vehicle.colorName,
                vehicle.vehicleVariant,
                vehicle.powerType,
                vehicle.productionYear,
                false
            )

            val result = this@AddVehicleRequestComponent.request(apiComponent.registerVehicle(request))
            val error = result.error
            if (error != null) {
                val handleableError: AddVehicleRequestError
                // Only defined API errors keep their code, and any other error kind becomes
                // unknown. For example, code 10051 yields vehicleWithSameLicensePlateAlreadyAdded,
                // while code 404 yields definedApiError(404).
                if (error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                    // API codes reported for a license plate that has already been added
                    when (error.code) {
                        10050, 10051 -> handleableError =
                            AddVehicleRequestError.vehicleWithSameLicensePlateAlreadyAdded()
                        else -> handleableError = AddVehicleRequestError.definedApiError(error.code)
                    }
                } else {
                    handleableError = AddVehicleRequestError.unknown()
                }

                // The handled flag and the message are copied from the original error so that the
                // mapped error carries them onward.
                handleableError.isHandled = error.isHandled
                handleableError.errorMessage = error.errorMessage

                promise.returnError(handleableError)

                // Returning here keeps the promise from also being given a value below.
                return@async
            }

            val response = result.value
            // A result with neither an error nor a value is reported as unknown rather than
            // passing null on.
            if (response == null) {
                promise.returnError(AddVehicleRequestError.unknown())

                return@async
            }

            promise.returnValue(response)
        }
        return promise
    }

    /**
     * Declares the shape of the registerVehicle call: it takes a request and returns a
     * RetroPromise of the response.
     */
    interface RegisterVehicle {
        fun registerVehicle(registerVehicleRequest: RegisterVehicleRequest): RetroPromise<AddVehicleResponse>
    }
}
