package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification
import app.favorites.FavoriteLocationCreationData

/**
 * This interface is used as a provider of the favorite location request component.
 *
 * The component is responsible for adding/removing new favorite location and also enabling/disabling notifications for that fav location.
 */
interface FavoriteLocationRequestComponentInterface {

    /**
     * This method adds new favorite location.
     *
     * @param deviceId The identifier of the current device
     * @param favoriteLocationCreationData The data of a location which we wan't to add.
     *
     * @return A promise with the result of the operation.
     */
    fun addFavoriteLocation(deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData): Promise<AddFavoriteLocationResponse, AddFavoriteLocationRequestError, Void>


    /**
     * This method adds new favorite location and also enables notification for that location.
     *
     * @param deviceId The identifier of the current device.
     * @param favoriteLocationCreationData The data of a location which we wan't to add.
     *
     * @return A promise with the result of the operation.
     */
    fun addFavoriteLocationAndEnableNotification(deviceId: String, favoriteLocationCreationData: FavoriteLocationCreationData): Promise<FavoriteLocationCombinedCreationResponse, FavoriteLocationCombinedCreationRequestError, Void>


    /**
     * This method adds new favorite location notification.
     *
     * @param deviceId The identifier of the current device.
     * @param token The identifier of the favorite location of the notification.
     * @param type Notification type to add.
     *
     * @return A promise with the result of the operation.
     */
    fun addFavoriteLocationNotification(deviceId: String, token: String, type: FavoriteLocationNotification.NotificationType): Promise<FavoriteLocationAddNotificationResponse, FavoriteLocationAddNotificationRequestError, Void>


    /**
     * This method deletes an existing FavoriteLocation that is related to the device id.
     *
     * @param token The identifier of the FavoriteLocation that will be deleted.
     * @param deviceId The identifier of the current device.
     *
     * @return A promise with the result of the operation.
     */
    fun deleteFavoriteLocation(token: String, deviceId: String): Promise<DeleteFavoriteLocationResponse, FavoriteLocationDeleteRequestError, Void>


    /**
     * This method removes an existing FavoriteLocation notification that is related to the device id.
     *
     * @param deviceId The identifier of the current device.
     * @param token The identifier of the FavoriteLocation.
     * @param type The notification type we want to remove.
     *
     * @return A promise with the result of the operation.
     */
    fun removeFavoriteLocationNotification(deviceId: String, token: String, type: FavoriteLocationNotification.NotificationType): Promise<FavoriteLocationRemoveNotificationResponse, FavoriteLocationRemoveNotificationRequestError, Void>


    /**
     * Updates type, name, address, latitude and longitude of FavoriteLocation, based on the `Token` of the FavoriteLocation.
     */
    fun updateFavoriteLocation(deviceId: String, favoriteLocation: FavoriteLocation): Promise<UpdateFavoriteLocationResponse, FavoriteLocationUpdateRequestError, Void>
}
