package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification
import app.favorites.FavoriteLocationCreationData
import java.net.URLEncoder
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * This class is responsible for handling request for the add favorite location endpoints.
 */
class FavoriteLocationRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), FavoriteLocationRequestComponentInterface {

    /**
     * This method adds new favorite location.
     *
     * @param deviceId The identifier of the current device.
     * @param favoriteLocationCreationData The data of a location which we wan't to add.
     *
     * @return A promise with the result of the operation.
     */
    override fun addFavoriteLocation(deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData) =
            Promise<AddFavoriteLocationResponse, AddFavoriteLocationRequestError, Void>().apply {
                // The promise is returned at once. The request runs in the async block, and
                // runAddFavoriteLocation settles the promise with a value, an error or a cancel.
                async { runAddFavoriteLocation(deviceId, favoriteLocationCreationData, this@FavoriteLocationRequestComponent, this) }
            }

    /**
     * This method adds new favorite location and also enables notification for that location.
     *
     * @param deviceId The identifier of the current device
     * @param favoriteLocationCreationData The data of a location which we wan't to add.
     *
     * @return A promise with the result of the operation.
     */
    override fun addFavoriteLocationAndEnableNotification(deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData) =
            Promise<FavoriteLocationCombinedCreationResponse, FavoriteLocationCombinedCreationRequestError, Void>().apply {
                async { runAddFavoriteLocationAndEnableNotification(this@FavoriteLocationRequestComponent, deviceId, favoriteLocationCreationData, this) }
            }

    /**
     * This method adds new favorite location notification.
     *
     * @param deviceId The identifier of the current device.
     * @param token The identifier of the favorite location of the notification.
     * @param type Notification type to add.
     *
     * @return A promise with the result of the operation.
     */
    override fun addFavoriteLocationNotification(deviceId: String, token: String, type: FavoriteLocationNotification.NotificationType) =
            Promise<FavoriteLocationAddNotificationResponse, FavoriteLocationAddNotificationRequestError, Void>().apply {
                async { runAddFavoriteLocationNotification(token, deviceId, type, this@FavoriteLocationRequestComponent, this) }
            }

    /**
     * This method deletes an existing FavoriteLocation that is related to the device id.
     *
     * @param token The identifier of the FavoriteLocation that will be deleted.
     * @param deviceId The identifier of the current device.
     *
     * @return A promise with the result of the operation.
     */
    override fun deleteFavoriteLocation(token: String, deviceId: String) =
            Promise<DeleteFavoriteLocationResponse, FavoriteLocationDeleteRequestError, Void>().apply {
                async { runDeleteFavoriteLocation(token, deviceId, this@FavoriteLocationRequestComponent, this) }
            }

    /**
     * This method removes an existing FavoriteLocation notification that is related to the device id.
     *
     * @param deviceId The identifier of the current device.
     * @param token The identifier of the FavoriteLocation.
     * @param type The notification type we want to remove.
     *
     * @return A promise with the result of the operation.
     */
    override fun removeFavoriteLocationNotification(deviceId: String, token: String, type: FavoriteLocationNotification.NotificationType) =
            Promise<FavoriteLocationRemoveNotificationResponse, FavoriteLocationRemoveNotificationRequestError, Void>().apply {
                async { runRemoveFavoriteLocationNotification(token, deviceId, type, this@FavoriteLocationRequestComponent, this) }
            }

    /**
     * Updates type, name, address, latitude and longitude of FavoriteLocation, based on the `Token` of the FavoriteLocation.
     */
    override fun updateFavoriteLocation(deviceId: String, favoriteLocation: FavoriteLocation) =
            Promise<UpdateFavoriteLocationResponse, FavoriteLocationUpdateRequestError, Void>().apply {
                async { runUpdateFavoriteLocation(favoriteLocation, deviceId, this@FavoriteLocationRequestComponent, this) }
            }

    /**
     * These helpers are private and take the component explicitly, so they are only reached
     * through the instance methods above. Each one runs on the worker started by async and settles
     * exactly the promise it is given.
     */
    companion object {

        /**
         * This method handles adding new favorite location.
         *
         * @param deviceId The unique identifier of the current device.
         * @param favoriteLocationCreationData The data of a location which we wan't to add.
         * @param component The component for making the request.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        @JvmStatic fun runAddFavoriteLocation(deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData,
                component: FavoriteLocationRequestComponent,
                promise: Promise<AddFavoriteLocationResponse, AddFavoriteLocationRequestError, Void>) {
            val generatedFavoriteLocationType = favoriteLocationCreationData.type
            // URLEncoder turns spaces into "+" and line breaks into "%0A". For example, "Home
            // office\n" becomes "Home+office%0A". In that output "+" is then replaced by "%20" and
            // "%0A" by "", so only the name is sent percent-encoded. The
            // address is sent as given.
            val generatedName = URLEncoder.encode(favoriteLocationCreationData.name, "UTF-8").replace("+", "%20").replace("%0A", "")

            val generatedAddress = favoriteLocationCreationData.address
            // Coordinates are sent as strings made with Double.toString. For example, 55.6761
            // gives "55.6761", but a magnitude below 0.001 uses exponent form, so 0.0001 gives
            // "1.0E-4".
            val generatedLatitude = favoriteLocationCreationData.location.latitude.toString()
            val generatedLongitude = favoriteLocationCreationData.location.longitude.toString()

            // Latitude and longitude are both taken from the creation data's location and sent as
            // separate string fields.
            val request = AddFavoriteLocationRequest(
                    deviceId = deviceId,
                    type = generatedFavoriteLocationType,
                    name = generatedName,
                    address = generatedAddress,
                    latitude = generatedLatitude,
                    longitude = generatedLongitude)
            val result = component.request(component.apiComponent.addFavoriteLocation(request))
            when (result.resultType) {
                // A successful response without a body is treated as a failure and rejects with
                // the unknown error.
                Result.ResultType.SUCCESS -> result.value?.also {
                    promise.returnValue(it)
                } ?: promise.returnError(AddFavoriteLocationRequestError.unknown)
                // A definedApiError passes its server code on. Every other failure of the add
                // request maps to the unknown error.
                Result.ResultType.ERROR -> when (val error = result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> promise.returnError(AddFavoriteLocationRequestError.definedApiError(error.code))
                    else -> promise.returnError(AddFavoriteLocationRequestError.unknown)
                }
                // A cancelled request cancels the caller's promise, so it is neither resolved nor
                // rejected.
                Result.ResultType.CANCELLED -> promise.cancel()
            }
        }

        /**
         * This method handles adding new favorite location and also enable notification for that fav location
         *
         * @param component The component for making the request.
         * @param deviceId The unique identifier of the current device.
         * @param favoriteLocationCreationData The data of a location which we wan't to add.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        @JvmStatic fun runAddFavoriteLocationAndEnableNotification(component: FavoriteLocationRequestComponent, deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData,
                promise: Promise<FavoriteLocationCombinedCreationResponse, FavoriteLocationCombinedCreationRequestError, Void>) {
            // waitForResult blocks this worker until the add finishes. The steps must run in order
            // because the notification request needs the token of the newly added location. This
            // whole method already runs inside the async block started by
            // addFavoriteLocationAndEnableNotification.
            val firstResult = component.addFavoriteLocation(deviceId, favoriteLocationCreationData).waitForResult()
            when (firstResult.resultType) {
                Result.ResultType.SUCCESS -> {
                    firstResult.value.also { addFavoriteLocationResponse ->
                        val addedFavoriteLocation = addFavoriteLocationResponse.device.favoriteLocations.last()

                        // The notification is only enabled when the returned location matches the requested address
                        if (addFavoriteLocationResponse.device.favoriteLocations.lastOrNull() == null || addedFavoriteLocation.address != favoriteLocationCreationData.address) {
                            // The add request has already succeeded on the server at this point,
                            // yet the caller gets an unknown error. This happens when the
                            // response's favorite location list fails the E0 check or the location
                            // taken from it has a different address than the one requested. No
                            // notification is enabled then.
                            promise.returnError(FavoriteLocationCombinedCreationRequestError.unknown)
                        } else {
                            // The notification always uses the standard default type, and the
                            // token comes from the location found in the add response, not from
                            // the request data.
                            val secondResult = component.addFavoriteLocationNotification(deviceId, addedFavoriteLocation.token, FavoriteLocationNotification.NotificationType.DefaultNotificationType).waitForResult()
                            when (secondResult.resultType) {
                                Result.ResultType.SUCCESS -> secondResult.value.also { addFavoriteLocationAndNotificationResponse ->
                                    promise.returnValue(FavoriteLocationCombinedCreationResponse.addedFavoriteLocationAndNotification(addFavoriteLocationAndNotificationResponse))
                                }
                                // A failed notification request still resolves the promise with a
                                // value, not an error. The response carries the added location
                                // together with the notification error, so callers must check it
                                // for partial success.
                                Result.ResultType.ERROR -> secondResult.error.also { error ->
                                    promise.returnValue(FavoriteLocationCombinedCreationResponse.addedFavoriteLocation(addFavoriteLocationResponse, error))
                                }

                                Result.ResultType.CANCELLED -> {
                                    promise.cancel()
                                }
                            }
                        }
                    }
                }
                // Only a definedApiError keeps its server code in the combined error. Any other
                // failure collapses into unknown.
                Result.ResultType.ERROR -> when (val error = firstResult.error) {
                    is AddFavoriteLocationRequestError.definedApiError -> promise.returnError(FavoriteLocationCombinedCreationRequestError.definedApiError(error.code))
                    else -> promise.returnError(FavoriteLocationCombinedCreationRequestError.unknown)
                }
                Result.ResultType.CANCELLED -> {
                    promise.cancel()
                }
            }
        }

        /**
         * This method handles adding new favorite location notification.
         *
         * @param token The identifier of the favorite location of the notification.
         * @param deviceId The unique identifier of the device.
         * @param type Notification type to add.
         * @param component The component for making the request.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        @JvmStatic fun runAddFavoriteLocationNotification(token: String, deviceId: String, type: FavoriteLocationNotification.NotificationType,
                component: FavoriteLocationRequestComponent,
                promise: Promise<FavoriteLocationAddNotificationResponse, FavoriteLocationAddNotificationRequestError, Void>) {
            // Only the kind of the notification type is sent to the server, not the type object
            // itself.
            val request = FavoriteLocationAddNotificationRequest(token, deviceId, type.kind)
            val result = component.request(component.apiComponent.addFavoriteLocationNotification(request))
            when (result.resultType) {
                Result.ResultType.SUCCESS -> promise.returnValue(result.value)
                // A definedApiError forwards its server code to the caller. Every other error type
                // becomes unknown, so callers can only branch on server-defined codes.
                Result.ResultType.ERROR -> when (val error = result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> promise.returnError(FavoriteLocationAddNotificationRequestError.definedApiError(error.code))
                    else -> promise.returnError(FavoriteLocationAddNotificationRequestError.unknown)
                }
                // A cancelled request cancels the caller's promise instead of resolving or
                // rejecting it.
                Result.ResultType.CANCELLED -> promise.cancel()
            }
        }

        /**
         * This method handles removing favorite location notification.
         *
         * @param token The identifier of the FavoriteLocation.
         * @param deviceId The unique identifier of the device.
         * @param type The notification type we want to remove.
         * @param component The component for making the request.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        @JvmStatic fun runRemoveFavoriteLocationNotification(token: String, deviceId: String, type: FavoriteLocationNotification.NotificationType,
                component: FavoriteLocationRequestComponent,
                promise: Promise<FavoriteLocationRemoveNotificationResponse, FavoriteLocationRemoveNotificationRequestError, Void>) {
            val request = FavoriteLocationRemoveNotificationRequest(token, deviceId, type.kind)
            val result = component.request(component.apiComponent.removeFavoriteLocationNotification(request))
            when (result.resultType) {
                Result.ResultType.SUCCESS -> promise.returnValue(result.value)
                Result.ResultType.ERROR -> when (val error = result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> promise.returnError(FavoriteLocationRemoveNotificationRequestError.definedApiError(error.code))
                    else -> promise.returnError(FavoriteLocationRemoveNotificationRequestError.unknown)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
            }
        }

        /**
         * This method handles deleting favorite location.
         *
         * @param token The identifier of the FavoriteLocation that will be deleted.
         * @param deviceId The unique identifier of the device.
         * @param component The component for making the request.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        private fun runDeleteFavoriteLocation(token: String, deviceId: String, component: FavoriteLocationRequestComponent,
                promise: Promise<DeleteFavoriteLocationResponse, FavoriteLocationDeleteRequestError, Void>) {
            // Deleting needs only the location token and the device id. No other fields of the
            // location are sent.
            val request = DeleteFavoriteLocationRequest(token, deviceId)
            val result = component.request(component.apiComponent.deleteFavoriteLocation(request))
            when (result.resultType) {
                Result.ResultType.SUCCESS -> promise.returnValue(result.value)
                Result.ResultType.ERROR -> when (val error = result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> promise.returnError(FavoriteLocationDeleteRequestError.definedApiError(error.code))
                    else -> promise.returnError(FavoriteLocationDeleteRequestError.unknown)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
            }
        }

        /**
         * This method handles update favorite location.
         *
         * @param favoriteLocation The FavoriteLocation with the values that will be updated.
         * @param deviceId The device id of the current device.
         * @param component The component for making the request.
         * @param promise The Promise which we wan't to resolve/reject.
         */
        private fun runUpdateFavoriteLocation(favoriteLocation: FavoriteLocation, deviceId: String, component: FavoriteLocationRequestComponent,
                promise: Promise<UpdateFavoriteLocationResponse, FavoriteLocationUpdateRequestError, Void>) {
            // The token selects which stored location is changed. The other fields replace its
            // current values.
            val generatedToken = favoriteLocation.token
            val generatedFavoriteLocationType = favoriteLocation.type
            // A FavoriteLocation holds its name already encoded, in the form runAddFavoriteLocation
            // sends (the details page encodes a new name that way), so it is sent as it is and an
            // updated name reaches the server in the same form as a newly added one.
            val generatedName = favoriteLocation.name

            val generatedAddress = favoriteLocation.address
            // Same string form as in runAddFavoriteLocation. For example, 12.5683 is sent as
            // "12.5683".
            val generatedLatitude = favoriteLocation.latitude.toString()
            val generatedLongitude = favoriteLocation.longitude.toString()

            val request = UpdateFavoriteLocationRequest(
                    deviceId = deviceId,
                    type = generatedFavoriteLocationType,
                    token = generatedToken,
                    name = generatedName,
                    address = generatedAddress,
                    latitude = generatedLatitude,
                    longitude = generatedLongitude
            )
            val result = component.request(component.apiComponent.updateFavoriteLocation(request))
            when (result.resultType) {
                Result.ResultType.SUCCESS -> promise.returnValue(result.value)
                Result.ResultType.ERROR -> when (val error = result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> promise.returnError(FavoriteLocationUpdateRequestError.definedApiError(error.code))
                    else -> promise.returnError(FavoriteLocationUpdateRequestError.unknown)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
            }
        }
    }

    /**
     * Each call takes one of the request objects built in the companion helpers and returns a
     * RetroPromise, which component.request turns into a Result with SUCCESS, ERROR or CANCELLED.
     */
    interface FavoriteLocationServiceInterface {

        fun addFavoriteLocation(registerFavoriteLocationRequest: AddFavoriteLocationRequest): RetroPromise<AddFavoriteLocationResponse>

        fun addFavoriteLocationNotification(favoriteLocationAddNotificationRequest: FavoriteLocationAddNotificationRequest): RetroPromise<FavoriteLocationAddNotificationResponse>

        fun updateFavoriteLocation(updateFavoriteLocationRequest: UpdateFavoriteLocationRequest): RetroPromise<UpdateFavoriteLocationResponse>

        fun deleteFavoriteLocation(deleteFavoriteLocationRequest: DeleteFavoriteLocationRequest): RetroPromise<DeleteFavoriteLocationResponse>

        fun removeFavoriteLocationNotification(favoriteLocationRemoveNotificationRequest: FavoriteLocationRemoveNotificationRequest): RetroPromise<FavoriteLocationRemoveNotificationResponse>
    }
}
