/*
 * Runs the add-favorite-location flow as a chain of blocking steps. addFavoriteLocation starts
 * startAddingFavoriteLocation inside async and hands back a promise. That step asks the details
 * provider for the user's input, looks up the device id and the notification-prompt state, then
 * sends one of two requests depending on whether notifications were enabled. On success the new
 * location goes to a listener and the status component is completed; on a request error the error
 * is shown and the flow starts over from the input step. The Boolean result is true only when the
 * notification prompt had not yet been shown.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.favorites2.ServiceProvider
import app.device.DeviceIdProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import app.errorhandling.ErrorHandler
import app.favorites.FavoriteLocationCreationData
import java.io.IOException
import app.parking.payment2.PaymentComponent

class AddFavoriteLocationComponent : Component, AddFavoriteLocationComponentInterface {

    /**
     * Reports whether the notification prompt was shown, read before each request, and is marked
     * shown after each successful add.
     */
    private val addInitialFavoriteLocationComponent: AddInitialFavoriteLocationComponentInterface
    private val favoriteLocationRequestComponent: FavoriteLocationRequestComponentInterface
    private val deviceIdProvider: DeviceIdProvider
    private val addFavoriteLocationsComponentServiceProvider: AddFavoriteLocationComponentServiceProviderInterface
    private val errorHandler: ErrorHandler
    /**
     * Called only when the combined add-with-notification request fully succeeds, with the device
     * from its response.
     */
    private val favoriteLocationDetailServiceProvider: ServiceProvider

    constructor(
        addInitialFavoriteLocationComponent: AddInitialFavoriteLocationComponentInterface,
        favoriteLocationRequestComponent: FavoriteLocationRequestComponentInterface,
        deviceIdProvider: DeviceIdProvider,
        addFavoriteLocationsComponentServiceProvider: AddFavoriteLocationComponentServiceProviderInterface,
        errorHandler: ErrorHandler,
        favoriteLocationDetailServiceProvider: ServiceProvider
    ) {
        this.addInitialFavoriteLocationComponent = addInitialFavoriteLocationComponent
        this.favoriteLocationRequestComponent = favoriteLocationRequestComponent
        this.deviceIdProvider = deviceIdProvider
        this.addFavoriteLocationsComponentServiceProvider = addFavoriteLocationsComponentServiceProvider
        this.errorHandler = errorHandler
        this.favoriteLocationDetailServiceProvider = favoriteLocationDetailServiceProvider
    }

    /**
     * Sends the combined add-and-enable-notification request and waits for it. Success can mean
     * the location was saved with or without its notification; each case goes to a different
     * listener, then the prompt is marked shown, the status is completed and the promise gets
     * notificationPromptNeeded. An error reports the failure, shows the error unless it is already
     * handled, and re-enters startAddingFavoriteLocation.
     */
    private fun addFavoriteLocationAndEnableNotification(
        deviceId: String,
        favoriteLocationCreationData: FavoriteLocationCreationData,
        notificationPromptNeeded: Boolean,
        addFavoriteLocationStatusComponent: AddFavoriteLocationStatusComponentInterface,
        addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderInterface,
        promise: Promise<Boolean, IOException, Unit>
    ) {
        val addResultOption =
            favoriteLocationRequestComponent.addFavoriteLocationAndEnableNotification(
                deviceId,
                favoriteLocationCreationData
            ).waitForResult()
        when (addResultOption.resultType) {
            Result.ResultType.SUCCESS -> {
                // Only this combined path sends the FavoriteLocationAdded event; the plain add
                // path's success branch does not.
                PaymentComponent
                    .sendAction(PaymentComponent.Action.FavoriteLocationAction(PaymentComponent.Action.ParkingEvent.FavoriteLocationAdded))

                // Two success outcomes: the location alone, carrying the error from the
                // notification step, or the location together with its notification.
                addResultOption.value.let { addResult ->
                    when (addResult) {
                        is FavoriteLocationCombinedCreationResponse.addedFavoriteLocation -> {
                            val response = addResult.response
                            val error = addResult.error
                            // The partial result goes through the same service provider as the
                            // plain add path, so the saved location is still reported.
                            addFavoriteLocationsComponentServiceProvider.addedFavoriteLocation(response)
                                .waitForResult()

                            // The location was saved, but the notification could not be set up
                            errorHandler.showError(
                                AddFavoriteLocationError.unknown.apply {
                                    // The shared unknown error object takes the notification
                                    // error's code, is marked unhandled and gets a fixed user
                                    // message before being shown.
                                    code = error.code
                                    isHandled = false
                                    errorMessage = "Notifikationen kunne ikke sættes op. Prøv igen."
                                }
                            ).waitForResult()
                        }

                        is FavoriteLocationCombinedCreationResponse.addedFavoriteLocationAndNotification -> {
                            val response = addResult.response
                            // Full success passes only the device from the response to the detail
                            // service provider.
                            favoriteLocationDetailServiceProvider.updatedFavoriteLocation(response.device)
                                .waitForResult()
                        }
                    }
                }

                // The prompt is marked shown after either success outcome, before the status and
                // promise are settled.
                addInitialFavoriteLocationComponent.didShowNotificationPrompt()
                addFavoriteLocationStatusComponent.addFavoriteLocationStatusComplete()
                // Example: if hasShownNotificationPrompt returned false, notificationPromptNeeded
                // is true and the caller receives true here.
                promise.returnValue(notificationPromptNeeded)
            }

            Result.ResultType.ERROR -> {
                val addError = addResultOption.error
                // The details provider hears of the failure before the error is shown and before
                // its addFavoriteLocation is asked again.
                addFavoriteLocationDetailsProvider.failedAddingFavoriteLocation()
                // Errors already handled elsewhere are not shown a second time.
                if (!addError.isHandled()) {
                    errorHandler.showError(addError).waitForResult()
                }
                // Retry by recursion: the flow returns to the input step with the same promise,
                // which is settled only by a later completed or cancelled attempt.
                startAddingFavoriteLocation(
                    addFavoriteLocationStatusComponent,
                    addFavoriteLocationDetailsProvider,
                    promise
                )
            }

            Result.ResultType.CANCELLED -> {}
        }
    }

    /**
     * Asks the details provider for the user's input and waits. A null result ends the step
     * without touching the status component or the promise. Completed input leads to a request;
     * cancelled input reports cancellation and resolves the promise with false.
     */
    private fun startAddingFavoriteLocation(
        addFavoriteLocationStatusComponent: AddFavoriteLocationStatusComponentInterface,
        addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderInterface,
        promise: Promise<Boolean, IOException, Unit>
    ) {
        val favoriteLocationStatusTypeOption = addFavoriteLocationDetailsProvider.addFavoriteLocation().waitForResult()
        val favoriteLocationStatusType = favoriteLocationStatusTypeOption.value ?: return

        if (favoriteLocationStatusType is FavoriteLocationStatusType.completed) {
            PaymentComponent
                .sendAction(PaymentComponent.Action.FavoriteLocationAction(PaymentComponent.Action.ParkingEvent.FavoriteLocationAdding))
            val favoriteLocationCreationData =
                favoriteLocationStatusType.favoriteLocationCreationData
            // A missing device id ends the flow: the unknown error is shown, the status is
            // cancelled and the promise resolves false, with no request sent.
            val deviceIdOption = deviceIdProvider.deviceId().waitForResult().value
            if (deviceIdOption == null) {
                errorHandler.showError(AddFavoriteLocationError.unknown)
                    .waitForResult().value
                addFavoriteLocationStatusComponent.addFavoriteLocationStatusCancelled()
                promise.returnValue(false)
                return
            }
            val deviceId = deviceIdOption
            // The details provider is told a request is starting only once the device id is known.
            addFavoriteLocationDetailsProvider.addingFavoriteLocation()
            val notificationPromptShownResult =
                addInitialFavoriteLocationComponent.hasShownNotificationPrompt().waitForResult()
                    .value ?: return
            // The prompt is needed only when it has not been shown, so a false result from
            // hasShownNotificationPrompt gives true here.
            val notificationPromptNeeded = !notificationPromptShownResult

            // The user's notification choice picks the request: the combined endpoint when
            // enabled, otherwise the plain add.
            if (favoriteLocationCreationData.enabledNotification) {
                addFavoriteLocationAndEnableNotification(
                    deviceId,
                    favoriteLocationCreationData,
                    notificationPromptNeeded,
                    addFavoriteLocationStatusComponent,
                    addFavoriteLocationDetailsProvider,
                    promise
                )
            } else {
                addFavoriteLocation(
                    deviceId,
                    favoriteLocationCreationData,
                    notificationPromptNeeded,
                    addFavoriteLocationStatusComponent,
                    addFavoriteLocationDetailsProvider,
                    promise
                )
            }
        } else if (favoriteLocationStatusType is FavoriteLocationStatusType.cancelled) {
            addFavoriteLocationStatusComponent.addFavoriteLocationStatusCancelled()
            promise.returnValue(false)
        }
    }

    /**
     * Public entry point: creates the promise, runs the blocking flow inside async and returns the
     * promise, which the flow settles later.
     */
    override fun addFavoriteLocation(
        addFavoriteLocationStatusComponent: AddFavoriteLocationStatusComponentInterface,
        addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderInterface
    ): Promise<Boolean, IOException, Unit> {
        val promise = Promise<Boolean, IOException, Unit>()
        async {
            startAddingFavoriteLocation(
                addFavoriteLocationStatusComponent,
                addFavoriteLocationDetailsProvider,
                promise
            )
        }
        return promise
    }

    /**
     * Plain add without notification. On success it marks the prompt shown before passing the
     * result to the service provider, then completes the status and resolves with
     * notificationPromptNeeded.
     */
    private fun addFavoriteLocation(
        deviceId: String,
        favoriteLocationCreationData: FavoriteLocationCreationData,
        notificationPromptNeeded: Boolean,
        addFavoriteLocationStatusComponent: AddFavoriteLocationStatusComponentInterface,
        addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderInterface,
        promise: Promise<Boolean, IOException, Unit>
    ) {
        val addResultOption =
            favoriteLocationRequestComponent.addFavoriteLocation(
                deviceId,
                favoriteLocationCreationData
            ).waitForResult()
        when (addResultOption.resultType) {
            Result.ResultType.SUCCESS -> {
                val addResult = addResultOption.value
                addInitialFavoriteLocationComponent.didShowNotificationPrompt()
                addFavoriteLocationsComponentServiceProvider.addedFavoriteLocation(addResult).waitForResult()
                addFavoriteLocationStatusComponent.addFavoriteLocationStatusComplete()
                promise.returnValue(notificationPromptNeeded)
            }

            Result.ResultType.ERROR -> {
                val addError = addResultOption.error
                addFavoriteLocationDetailsProvider.failedAddingFavoriteLocation()
                if (!addError.isHandled()) {
                    errorHandler.showError(addError).waitForResult()
                }
                // Same retry as the combined path: a failure re-enters the input step with the
                // same promise.
                startAddingFavoriteLocation(
                    addFavoriteLocationStatusComponent,
                    addFavoriteLocationDetailsProvider,
                    promise
                )
            }

            Result.ResultType.CANCELLED -> {}
        }
    }
}
