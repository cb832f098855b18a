/*
 * Carries out four favorite-location operations for the current device: update, delete, add
 * notification and remove notification. Each public method creates a Promise, starts the matching
 * private method inside async and returns the promise at once. Each private method first waits for
 * the device id and fails with Error.unknown if none is available. It then waits on the matching
 * favoriteLocationRequestComponent call and sends an analytics action on success. It hands the
 * response's device to serviceProvider and resolves with null only after that call finishes. On
 * error it shows the error through errorHandler unless already handled, then fails the promise,
 * and cancellation cancels it.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.details

import app.parking.payment2.PaymentComponent as Analytics
import app.device.DeviceIdSource
import app.errorhandling.ErrorHandler
import app.favorites2.ServiceProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.favorite_locations.add.DeleteFavoriteLocationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationAddNotificationRequestError
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationAddNotificationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationDeleteRequestError
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRemoveNotificationRequestError
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRemoveNotificationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponentInterface
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationUpdateRequestError
import dk.brarono.okbilistkit.components.models.favorite_locations.add.UpdateFavoriteLocationResponse
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification

/**
 * All four collaborators are injected, and the component keeps no state of its own beyond them, so
 * concurrent operations share nothing here.
 */
class FavoriteLocationDetailsComponent(
    private val serviceProvider: ServiceProvider,
    private val errorHandler: ErrorHandler,
    private val deviceIdComponent: DeviceIdSource,
    private val favoriteLocationRequestComponent: FavoriteLocationRequestComponentInterface
) : Component(), FavoriteLocationDetailsComponentInterface {

    override fun updateFavoriteLocation(
        favoriteLocation: FavoriteLocation
    ): Promise<Void?, Exception, Unit> {
        // The promise is returned before the async work finishes, so callers learn the outcome
        // only through it, never through a return value or exception.
        val promise = Promise<Void?, Exception, Unit>()
        async { updateFavoriteLocationAsync(promise, favoriteLocation) }
        return promise
    }

    /**
     * Runs inside async, so each waitForResult call waits on that work and not on the caller of
     * updateFavoriteLocation.
     */
    private fun updateFavoriteLocationAsync(
        promise: Promise<Void?, Exception, Unit>,
        favoriteLocation: FavoriteLocation
    ) {
        // Unwrap the device id
        val deviceId = deviceIdComponent.deviceId().waitForResult().value
            ?: return promise.returnError(Error.unknown)

        // Run the update favorite location backend request
        with(favoriteLocationRequestComponent.updateFavoriteLocation(deviceId, favoriteLocation)
            .waitForResult()) {
            // The branch taken decides how the promise ends: SUCCESS resolves it with null, ERROR
            // fails it with the request error and CANCELLED cancels it.
            when (resultType) {
                Result.ResultType.SUCCESS -> {
                    // Cast the result to the correct type
                    val favoriteLocationResponse = value as UpdateFavoriteLocationResponse
                    // Analytics is sent before serviceProvider is told, so the action is recorded
                    // even if the later update call does not finish.
                    Analytics.instance.sendAction(
                        Analytics.Action.FavoriteLocationAction(Analytics.Action.ParkingEvent.Update)
                    )
                    // Waiting here means the promise resolves only after serviceProvider has
                    // received the updated device from the response.
                    serviceProvider.updatedFavoriteLocation(favoriteLocationResponse.device)
                        .waitForResult()
                    promise.returnValue(null)
                }
                // The request error, not a wrapped one, is passed on, so callers can check its
                // specific type.
                Result.ResultType.ERROR -> (error as FavoriteLocationUpdateRequestError).also {
                    // An error already marked handled is not shown again; showError is waited on
                    // so the message appears before the caller sees the failure.
                    if (!it.isHandled) {
                        errorHandler.showError(it).waitForResult()
                    }
                    promise.returnError(it)
                }
                // Cancellation is passed through as cancellation rather than as an error, so
                // callers do not get an exception for it.
                Result.ResultType.CANCELLED -> promise.cancel()
                else -> Unit
            }
        }
    }

    /**
     * Same shape as updateFavoriteLocation, but the backend request is identified by the
     * location's token.
     */
    override fun deleteFavoriteLocation(
        favoriteLocation: FavoriteLocation
    ): Promise<Void?, Exception, Unit> {
        val promise = Promise<Void?, Exception, Unit>()
        async { deleteFavoriteLocationAsync(promise, favoriteLocation) }
        return promise
    }

    /**
     * The delete request takes the token first and the device id second, the reverse of the
     * argument order used by the other three requests.
     */
    private fun deleteFavoriteLocationAsync(
        promise: Promise<Void?, Exception, Unit>,
        favoriteLocation: FavoriteLocation
    ) {
        // Unwrap the device id
        val deviceId = deviceIdComponent.deviceId().waitForResult().value
            ?: return promise.returnError(Error.unknown)

        // Run the delete favorite location backend request
        with(
            favoriteLocationRequestComponent
                .deleteFavoriteLocation(favoriteLocation.token, deviceId).waitForResult()
        ) {
            when (resultType) {
                Result.ResultType.SUCCESS -> {
                    // Cast the result to the correct type
                    val favoriteLocationResponse = value as DeleteFavoriteLocationResponse
                    // Sends a FavoriteLocationAction carrying ParkingEvent.PaymentMethod for a
                    // delete.
                    Analytics.instance.sendAction(
                        Analytics.Action.FavoriteLocationAction(Analytics.Action.ParkingEvent.PaymentMethod)
                    )
                    // The deleted location's device from the response goes to
                    // deletedFavoriteLocation rather than updatedFavoriteLocation.
                    serviceProvider.deletedFavoriteLocation(favoriteLocationResponse.device)
                        .waitForResult()
                    promise.returnValue(null)
                }
                Result.ResultType.ERROR -> (error as FavoriteLocationDeleteRequestError).also {
                    if (!it.isHandled) {
                        errorHandler.showError(it).waitForResult()
                    }
                    promise.returnError(it)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
                else -> Unit
            }
        }
    }

    /**
     * Takes only the location's token and the notification type, not a FavoriteLocation entity.
     */
    override fun addFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ): Promise<Void?, Exception, Unit> {
        val promise = Promise<Void?, Exception, Unit>()
        async { addFavoriteLocationNotificationAsync(promise, token, type) }
        return promise
    }

    /**
     * Follows the same device id, request and result steps as updateFavoriteLocationAsync.
     */
    private fun addFavoriteLocationNotificationAsync(
        promise: Promise<Void?, Exception, Unit>,
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ) {
        // Unwrap the device id
        val deviceId = deviceIdComponent.deviceId().waitForResult().value
            ?: return promise.returnError(Error.unknown)

        // Run the add notification backend request
        with(
            favoriteLocationRequestComponent
                .addFavoriteLocationNotification(deviceId, token, type).waitForResult()
        ) {
            when (resultType) {
                Result.ResultType.SUCCESS -> {
                    // Here the analytics action, with ParkingEvent.CardType, is sent before the
                    // value is cast, unlike the update and delete branches.
                    Analytics.instance.sendAction(
                        Analytics.Action.FavoriteLocationAction(Analytics.Action.ParkingEvent.CardType)
                    )
                    // Cast the result to the correct type
                    val favoriteLocationResponse = value as FavoriteLocationAddNotificationResponse
                    // Adding a notification is reported to serviceProvider as an update of the
                    // location's device, not through a call of its own.
                    serviceProvider.updatedFavoriteLocation(favoriteLocationResponse.device)
                        .waitForResult()
                    promise.returnValue(null)
                }
                // A failure here fails the promise with the
                // FavoriteLocationAddNotificationRequestError itself.
                Result.ResultType.ERROR -> (error as FavoriteLocationAddNotificationRequestError).also {
                    if (!it.isHandled) {
                        errorHandler.showError(it).waitForResult()
                    }
                    promise.returnError(it)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
                else -> Unit
            }
        }
    }

    /**
     * Mirrors addFavoriteLocationNotification, using the same token and notification type to pick
     * the notification to remove.
     */
    override fun removeFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ): Promise<Void?, Exception, Unit> {
        val promise = Promise<Void?, Exception, Unit>()
        async { removeFavoriteLocationNotificationAsync(promise, token, type) }
        return promise
    }

    /**
     * Uses the same steps as addFavoriteLocationNotificationAsync, with the remove request and its
     * response type.
     */
    private fun removeFavoriteLocationNotificationAsync(
        promise: Promise<Void?, Exception, Unit>,
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ) {
        // Unwrap the device id
        val deviceId = deviceIdComponent.deviceId().waitForResult().value
            ?: return promise.returnError(Error.unknown)

        // Run the remove notification backend request
        with(
            favoriteLocationRequestComponent
                .removeFavoriteLocationNotification(deviceId, token, type).waitForResult()
        ) {
            when (resultType) {
                Result.ResultType.SUCCESS -> {
                    // The instance is held in a local because this branch sends two actions.
                    val analytics = Analytics.instance
                    // First of two actions per successful removal: ParkingEvent.Notification here,
                    // then ParkingEvent.PaymentMethod below.
                    analytics.sendAction(Analytics.Action.FavoriteLocationAction(Analytics.Action.ParkingEvent.Notification))
                    // Cast the result to the correct type
                    val favoriteLocationResponse =
                        value as FavoriteLocationRemoveNotificationResponse
                    analytics.sendAction(
                        Analytics.Action.FavoriteLocationAction(
                            Analytics.Action.ParkingEvent.PaymentMethod
                        )
                    )
                    // As with adding, removal is reported to serviceProvider as an updated
                    // favorite location.
                    serviceProvider.updatedFavoriteLocation(favoriteLocationResponse.device)
                        .waitForResult()
                    promise.returnValue(null)
                }
                // The error is cast to the remove-notification error type before being shown and
                // returned.
                Result.ResultType.ERROR -> (error as FavoriteLocationRemoveNotificationRequestError).also {
                    if (!it.isHandled) {
                        errorHandler.showError(it).waitForResult()
                    }
                    promise.returnError(it)
                }
                Result.ResultType.CANCELLED -> promise.cancel()
                else -> Unit
            }
        }
    }

    /**
     * Errors raised by this component itself rather than by the backend requests.
     */
    sealed class Error : HandleableException() {
        /**
         * Single shared instance used by all four operations when deviceIdComponent yields no
         * device id.
         */
        object unknown : Error()
    }
}
