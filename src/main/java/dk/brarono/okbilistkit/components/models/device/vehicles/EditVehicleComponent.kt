/*
 * Runs the edit-vehicle flow: it shows the vehicle's details with a flag for a VelteTec
 * subscription, and deletes the vehicle when the details view returns the Empty state. The delete
 * goes through deleteVehicleRequest, which settles a Promise with either a DeleteVehicleResult or
 * an EditVehicleError. When the error handler's reply is Dismissed, it retries the delete with the
 * same promise. On success, the returned device goes to the vehicle component, and the view and
 * status component are told the delete succeeded. On failure, the view shows its error states and
 * the status component is told the edit was cancelled. Each step blocks on waitForResult, so the
 * calls happen strictly in sequence.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import device.control.VehicleComponentApi
import device.control.VehicleDetailsState
import device.control.VehicleDetailsView
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okbilistkit.components.pages.find.station.popover.page_components.hasVelteTecSubscription
import dk.brarono.okdevicekit.entities.Vehicle
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import logging.Logger2
import app.parking.payment2.PaymentComponent

/**
 * Holds no state of its own; it works only through the four injected collaborators.
 */
class EditVehicleComponent(
    private val editVehicleRequest: EditVehicleRequestInterface,
    private val errorHandler: ErrorHandler,
    private val deviceVehicleComponent: VehicleComponentApi,
    private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol
) : Component(), EditVehicleComponentInterface {

    override fun editVehicleDetails(
        editVehicleDetailsProvider: VehicleDetailsView,
        editVehicleStatusComponent: EditVehicleStatusComponentInterface,
        vehicle: Vehicle
    ) {
        Logger2.log("[EditVehicle] editVehicleDetails")
        // The flow and its blocking waitForResult calls are handed to this.async instead of
        // running directly in the caller.
        this.async { showEditVehicle(editVehicleDetailsProvider, editVehicleStatusComponent, vehicle) }
    }

    private fun showEditVehicle(editVehicleDetailsProvider: VehicleDetailsView, editVehicleStatusComponent: EditVehicleStatusComponentInterface, vehicle: Vehicle) {
        Logger2.trace("[EditVehicle] showEditVehicle")
        editVehicleDetailsProvider.apply {
            // The subscription lookup completes before the details view is asked for its result,
            // which is then awaited.
            this.vehicleDetails(vehicle, vehicleHasVelteTecSubscription(vehicle)).waitForResult().apply {
                // An error reports cancellation here, but the value is still checked below.
                if (error != null) {
                    editVehicleStatusComponent.editVehicleStatusCancelled()
                }
                // Only Empty starts a delete; any other state returns without notifying the status
                // component.
                when (value) {
                    is VehicleDetailsState.Empty -> {
                        // The view shows loading while the delete request runs.
                        editVehicleDetailsProvider.loadingState()
                        // Delete vehicle logic
                        Promise<DeleteVehicleResult, EditVehicleError, Void>().apply {
                            // Every path of deleteVehicleRequest settles this promise before
                            // returning, so the wait below returns at once.
                            deleteVehicleRequest(vehicle, this)
                            waitForResult().apply {
                                // Present error state if an error occurs
                                if (error != null) {
                                    // A cancellation only resets the view and cancels, while other
                                    // errors also go through handleError.
                                    when (error) {
                                        is EditVehicleError.cancelled -> {
                                            editVehicleDetailsProvider.deleteErrorState()
                                            editVehicleStatusComponent.editVehicleStatusCancelled()
                                        }

                                        else -> {
                                            editVehicleDetailsProvider.deleteErrorState()
                                            editVehicleDetailsProvider.errorState()
                                            // Every non-cancel error is passed on as it is, so a
                                            // handled error is not shown again.
                                            handleError(editVehicleStatusComponent, error ?: EditVehicleError.unknown())
                                        }
                                    }
                                } else {
                                    (value as DeleteVehicleResult).device.apply {
                                        // The device from the delete response is handed to the
                                        // vehicle component, and that call completes before
                                        // success is shown.
                                        deviceVehicleComponent.addedVehicle(this).waitForResult()
                                    }; editVehicleDetailsProvider.deleteSuccessState(); editVehicleStatusComponent.editVehicleStatusCompleted()
                                }
                            }
                        }
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * Blocks on the subscription list and lets the vehicle check itself against it.
     */
    private fun vehicleHasVelteTecSubscription(vehicle: Vehicle): Boolean {
        // A null value counts as an empty list.
        val subscriptions = velteTecSubscriptionsComponent
            .velteTecSubscriptions().waitForResult().value.orEmpty()

        return vehicle.hasVelteTecSubscription(subscriptions)

    }

    //region functionality

    private fun deleteVehicleRequest(vehicle: Vehicle, promise: Promise<DeleteVehicleResult, EditVehicleError, Void>) {
        // Blocks on the delete call; error branches return early, so the promise is settled once.
        editVehicleRequest.deleteVehicle(vehicle).waitForResult().apply result@{
            if (error != null) {
                when {
                    // Handled cancellation logic
                    error is EditVehicleError.cancelled -> {
                        promise.returnError(error)
                        return
                    }
                    // Errors already marked handled are passed on without being shown again.
                    error?.isHandled() == true -> {
                        promise.returnError(error)
                        return
                    }
                    // Error handling
                    else -> {
                        // The user's reply decides the outcome: Dismissed retries the delete, and
                        // any other reply becomes a handled cancellation.
                        errorHandler.showErrorMessage(error).waitForResult().value?.apply {
                            when (this) {
                                is ErrorDecision.HandledWithDecision -> {
                                    when (this.errorHandlerComponentDecision) {
                                        is ComponentDecision.Dismissed -> {
                                            // The delete is retried recursively with the same
                                            // promise, which the retry settles.
                                            deleteVehicleRequest(vehicle, promise)
                                        }
                                        else -> {
                                            // Becomes a cancellation, which the caller turns into
                                            // deleteErrorState and a cancelled status.
                                            promise.returnError(EditVehicleError.cancelled.apply { setHandled(true) })
                                        }
                                    }
                                }
                                else -> {
                                    promise.returnError(EditVehicleError.cancelled.apply { setHandled(true) })
                                }
                            }
                            // Returning here keeps the success path below from running after an
                            // error.
                            return
                        } ?: run {
                            // Without a decision the error is passed on as it is
                            promise.returnError(error)
                            return
                        }
                    }
                }
            }
            // This is reached only on success; the payment component is notified before the
            // promise settles.
            // The removed vehicle: Variant2 (see AddVehicleComponent for the order of the vehicle
            // events).
            PaymentComponent.sendAction(
                PaymentComponent.Action.VehicleAction(
                    PaymentComponent.Action.UndercarriageRinse.Variant2
                )
            )
            // Settles the promise as a success, and the caller reads its value as a
            // DeleteVehicleResult.
            promise.returnResult(this@result)
        }
    }

    /**
     * Every branch ends with editVehicleStatusCancelled, and unhandled errors are first shown,
     * with the reply awaited whatever it is.
     */
    private fun handleError(evsci: EditVehicleStatusComponentInterface, error: EditVehicleError) {
        when {
            error.isHandled() -> {
                evsci.editVehicleStatusCancelled()

            }
            else -> {
                // The error is shown and the wait finishes before the status is reported, even
                // when the reply is null.
                errorHandler.showError(error).waitForResult().value?.apply {
                    evsci.editVehicleStatusCancelled()
                } ?: evsci.editVehicleStatusCancelled()
            }
        }
        //endregion
    }
}
