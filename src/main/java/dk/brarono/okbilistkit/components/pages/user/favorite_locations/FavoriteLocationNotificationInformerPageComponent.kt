/*
 * Turns on the default notification for the user's first saved favourite location. It waits for
 * the favourites list, picks its first entry, and asks the details component to add the
 * notification by that entry's token. A failure is shown to the user through the error handler
 * before the original error reaches the caller.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import app.device.FavoriteLocationsComponent2
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.favorite_locations.details.FavoriteLocationDetailsComponentInterface
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification

class FavoriteLocationNotificationInformerPageComponent(
    private val favoriteLocationDetailsComponent: FavoriteLocationDetailsComponentInterface,
    private val favoriteLocationsComponent: FavoriteLocationsComponent2,
    private val errorHandler: ErrorHandler,
) : Component(), FavoriteLocationNotificationInformerPageComponentInterface {

    override fun enabledNotification(): Promise<Void, Exception, Unit> {
        // Returned at once and completed from the async block below.
        val promise = Promise<Void, Exception, Unit>()

        async {
            val favoriteLocationsResult = favoriteLocationsComponent.favoriteLocations().waitForResult()
            when {
                favoriteLocationsResult.error != null -> promise.returnError(favoriteLocationsResult.error)
                else -> {
                    val homeLocation = favoriteLocationsResult.value.firstOrNull() ?: run {
                        // With no saved favourite there is nothing to set the notification on.
                        promise.returnError(FavoriteLocationsError.noFavoriteLocations)
                        return@async
                    }
                    // List order decides the target: only the first location gets the
                    // notification.
                    val result = favoriteLocationDetailsComponent.addFavoriteLocationNotification(homeLocation.token, FavoriteLocationNotification.NotificationType.DefaultNotificationType).waitForResult()
                    when (result.resultType) {
                        Result.ResultType.SUCCESS -> promise.returnValue(null)
                        Result.ResultType.ERROR -> {
                            // Relies on the details component failing with a HandleableException;
                            // its code is kept for the message shown.
                            val handleableException = result.error as HandleableException
                            // A separate exception with handled set to false and a fixed Danish
                            // retry message is shown, while the caller still receives the
                            // original.
                            val userFacingError = HandleableException().apply {
                                code = handleableException.code
                                handled = false
                                errorMessage = "Notifikationen kunne ikke sættes op. Prøv igen."
                            }
                            // Waiting here means the caller's promise fails only after the error
                            // display completes.
                            errorHandler.showError(userFacingError).waitForResult()
                            promise.returnError(handleableException)
                        }
                        Result.ResultType.CANCELLED -> promise.cancel()
                        else -> {}
                    }
                }
            }
        }
        return promise
    }
}
