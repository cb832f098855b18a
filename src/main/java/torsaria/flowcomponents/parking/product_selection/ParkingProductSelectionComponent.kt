/*
 * Drives parking product selection: it creates a price component for the area, primes the
 * provider, then turns each end-time notification or vehicle change into a fresh price job. Price
 * results flow back through the price component's response stream and are pushed to the provider
 * as price, payment start time or a timeslot restriction. When the provider's promise resolves,
 * the finished price job becomes a ParkingProduct, and its price is validated again if the vehicle
 * has changed since. The price component field is the shared state, so it must be created before
 * any observer is attached.
 */
package torsaria.flowcomponents.parking.product_selection

import app.errorhandling.ErrorHandler

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import logging.Logger

import torsaria.flowcomponents.ParkingAreasInvalidationComponentProtocol
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingProductSelectionComponentProtocol
import torsaria.flowcomponents.ParkingProductSelectionError
import torsaria.flowcomponents.ParkingStartPriceValidationComponentProtocol
import torsaria.flowcomponents.ParkingStartPriceValidationError
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.VehicleProviderProtocol
import torsaria.flowcomponents.parking.price.Job
import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceResult
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

/**
 * Orchestrates updating and starting a parking session from a UI perspective.
 *
 * Responsibilities:
 *
 *  - Driving the presentation of the parking mode, which entails:
 *      - Updating the provider with prices calculated for the selected end time and vehicle
 *      - Returning the selected product once starting the parking is requested
 *
 *  - Handling specific error scenarios, e.g an invalid parking area or a changed parking price
 */
public class ParkingProductSelectionComponent(
    private val parkingAreaId: String,
    private val parkingProductSelectionProvider: ParkingProductSelectionProviderProtocol,
    private val vehicleProvider: VehicleProviderProtocol,
    private val parkingPriceCreator: ParkingProductSelectionPriceCreatorProtocol,
    private val errorHandler: ErrorHandler,
    private val parkingStartPriceValidationComponent: ParkingStartPriceValidationComponentProtocol,
    private val parkingAreasInvalidationComponent: ParkingAreasInvalidationComponentProtocol,
    private val isDemoModeEnabled: Boolean,
    private val parkingProductSelectionMaxDurationExceededHandler: ParkingProductSelectionMaxDurationExceededHandlerProtocol,
) : Component(), ParkingProductSelectionComponentProtocol {

    /**
     * Null until the async block of product(initialProduct) creates it. Every use goes through ?.,
     * so price observation and job restarts are silently skipped while it is null. A second call
     * to product(initialProduct) replaces it.
     */
    private var parkingPriceComponent: ParkingPriceComponentProtocol? = null

    //region Public functions

    /**
     * Kicks off the price calculation and starts observing the provider and the vehicle selection.
     */
    override fun product(
        initialProduct: ParkingProductInitialProduct
    ): Promise<ParkingProduct, ParkingProductSelectionError, Unit> =
        Promise<ParkingProduct, ParkingProductSelectionError, Unit>().also { promise ->
            async {
                // Created first because observeParkingPriceJob reads this component's response
                // only once, when it subscribes. If the field were still null at that point, no
                // price result would ever reach the provider or the promise.
                parkingPriceComponent = parkingPriceCreator.parkingPriceComponent(
                    parkingAreaId = parkingAreaId,
                    freeMinutesUsed = initialProduct.didUseFreeMinutes
                )
                parkingProductSelectionProvider.initiating(
                    parkingAreaId = parkingAreaId,
                    initialProduct = initialProduct,
                    isDemoModeEnabled = isDemoModeEnabled
                )
                // The promise has already been returned to the caller before this block runs. It
                // is settled later by the price-error path or by the provider's start or cancel
                // outcome, never inside this block.
                observeParkingPriceJob(promise)
                observeVehicleSelectionChange()
                // The free-minutes flag is captured here and reused unchanged when the start
                // request builds the ParkingProduct.
                observeProductSelectionChange(
                    didUseFreeMinutes = initialProduct.didUseFreeMinutes,
                    pendingResponse = promise
                )
            }
        }

    /**
     * Forwards a product chosen elsewhere to the provider on the component's async queue. It does
     * not itself restart pricing or touch the pending promise.
     */
    override fun product(selected: ParkingProduct, didUseFreeMinutes: Boolean) {
        async {
            parkingProductSelectionProvider.product(
                product = selected,
                didUseFreeMinutes = didUseFreeMinutes
            )
        }
    }

    /**
     * Like product(selected, ...), this only forwards the reset to the provider asynchronously.
     */
    override fun resetProductSelection() {
        async {
            parkingProductSelectionProvider.resetProductSelection()
        }
    }

    //endregion

    //region Observation functions

    /**
     * Observing the current progression of the product selection.
     */
    private fun observeProductSelectionChange(
        didUseFreeMinutes: Boolean,
        pendingResponse: Promise<ParkingProduct, ParkingProductSelectionError, Unit>,
    ) {
        // Each end-time notification restarts pricing. The resolved value triggers the start path,
        // while error and cancel both end the pending promise without a product.
        parkingProductSelectionProvider.observeEndTimeChange()
            .onNotification(executor) { endTimeUpdateNotification ->
                Logger.e("[ParkingProductSelectionComponent][observeProductSelectionChange] endTimeUpdate notification received: $endTimeUpdateNotification")
                // Blocks the executor until the current vehicle is known. A null vehicle is passed
                // on as is.
                val user: Vehicle? = vehicleProvider.vehicle().waitForResult().value
                parkingPriceComponent?.cancelCurrentJobAndFireOffNew(
                    endTimeUpdate = endTimeUpdateNotification,
                    vehicle = user,
                    queue = executor)
            }
            .onValue({ _ ->
                handleStartParking(
                    didUseFreeMinutes = didUseFreeMinutes,
                    promise = pendingResponse
                )
            }, executor)
            .onError({ _ ->
                pendingResponse.returnError(ParkingProductSelectionError.cancelled().also {
                    // The provider's error is not passed on. A fresh cancelled error, marked as
                    // handled, is returned in its place.
                    it.isHandled = true
                })
            }, executor)
            .onCancel({ pendingResponse.cancel() }, executor)
    }

    /**
     * A vehicle change restarts the price job with only the new vehicle and no end time update.
     */
    private fun observeVehicleSelectionChange() {
        vehicleProvider.observeVehicle()
            .onNotification(executor) { vehicle ->
                parkingPriceComponent?.cancelCurrentJobAndFireOffNew(
                    endTimeUpdate = null,
                    vehicle = vehicle,
                    queue = executor)
            }
    }

    /**
     * The price results are delivered on the executor of the component.
     */
    private fun observeParkingPriceJob(
        pendingResponse: Promise<ParkingProduct, ParkingProductSelectionError, Unit>
    ) {
        // The response is read once, here. If parkingPriceComponent is null at this moment, no
        // subscription is made and later price results are never observed.
        parkingPriceComponent?.response?.onNotification(executor) { result ->
            when (result) {
                is ParkingPriceResult.success -> handleParkingPrice(result.parkingPrice)
                is ParkingPriceResult.failure -> handleParkingPriceError(
                    result.error,
                    pendingResponse
                )
            }
        }
    }

    //endregion

    //region Parking price result functions

    private fun handleParkingPrice(price: ParkingPrice) {

        // A timeslot restriction is shown instead of the price.
        price.timeslotRestriction?.also {
            // also returns the non-null restriction, so the run block below executes only when
            // there is no restriction. A restricted price therefore updates neither the total, the
            // fee nor the payment start time.
            handleTimeslotRestriction(it)
        } ?: run {
            parkingProductSelectionProvider.setPrice(
                priceTotal = price.priceTotal,
                feeInclVat = price.feeInclVat,
            )
            parkingProductSelectionProvider.setParkingPaymentStartTime(price.parkingPaymentStartTime)
        }
    }

    /**
     * Handles a failed price request.
     */
    private fun handleParkingPriceError(
        e: ParkingRequestError,
        pendingResponse: Promise<ParkingProduct, ParkingProductSelectionError, Unit>
    ) {
        // Every defined error, including codes not listed below, ends the pending promise as a
        // handled cancellation once its code-specific handling has finished. Unknown errors are
        // only shown, and only when not already handled; they leave the pending promise as it is.
        when (e) {
            is ParkingRequestError.definedError -> {
                // Codes not matched here get no dialog at all before the cancellation below.
                when (e.code) {

                    // Maximum parking duration exceeded
                    111534 ->
                        parkingProductSelectionMaxDurationExceededHandler.exceededMaxDuration(
                            parkingAreaId = parkingAreaId,
                            error = e,
                        )

                    // Invalid parking area
                    111530,
                    111531,
                    111533
                    -> {
                        // Waits for the area reload to finish before any dialog is shown, so the
                        // error appears only after the reload has completed.
                        parkingAreasInvalidationComponent.reloadParkingAreasDueToInvalidArea().waitForResult()

                        // As the error hasn't been handled yet, we have to handle it.
                        if (!e.isHandled) {
                            errorHandler.showError(e).waitForResult()
                        }
                    }

                    // For these two codes, the error is only shown when not already handled, and
                    // no areas are reloaded.
                    111536,
                    20020 -> {
                        if (!e.isHandled) {
                            errorHandler.showError(e).waitForResult()
                        }
                    }
                }

                // Returned whichever branch ran, after any dialog promise above has completed.
                val parkingProductSelectionError = ParkingProductSelectionError.cancelled().also {
                    it.isHandled = true
                }
                pendingResponse.returnError(parkingProductSelectionError)
            }
            is ParkingRequestError.unknownError -> {
                if (!e.isHandled) {
                    errorHandler.showError(e).waitForResult()
                }
            }
        }
    }

    private fun handleTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        parkingProductSelectionProvider.setTimeslotRestriction(timeslotRestriction)
    }

    //endregion

    //region Provider result functions

    private fun handleStartParking(
        didUseFreeMinutes: Boolean,
        promise: Promise<ParkingProduct, ParkingProductSelectionError, Unit>
    ) {
        // Starting reads the price from the current job rather than from anything
        // handleParkingPrice passed to the provider.
        val currentParkingPriceJob = parkingPriceComponent?.currentJob
        val parkingPrice = currentParkingPriceJob?.parkingPrice

        // Starting needs a finished job that has a price. A job still running, a null component or
        // a job without a price all return the unknown error. For example, pressing start while a
        // price request is still in flight yields unknown.
        if (currentParkingPriceJob?.isDone == true && parkingPrice != null) {
            // The vehicle is fetched again because the selection may have changed after the job
            // priced it.
            val currentVehicle = vehicleProvider.vehicle().waitForResult().value
            if (currentVehicle == null) {
                promise.returnError(ParkingProductSelectionError.vehicleNotAvailable())
            } else {
                // Compared by equality against the vehicle the job priced. On a mismatch, the
                // price is validated again for the current vehicle before anything is returned.
                if (currentVehicle != currentParkingPriceJob.currentSelectedVehicle) {
                    handleVehicleChangedAfterStartParking(
                        parkingPriceJob = currentParkingPriceJob,
                        parkingPrice = parkingPrice,
                        vehicle = currentVehicle,
                        didUseFreeMinutes = didUseFreeMinutes,
                        promise = promise
                    )
                } else {
                    // The end time comes from the price calculation, not from the last
                    // EndTimeUpdate, so the product matches what was priced.
                    promise.returnValue(
                        ParkingProduct(
                            id = parkingAreaId,
                            endTime = parkingPrice.parkingPriceCalculation.endTime(),
                            parkingProductPrice = parkingPrice,
                            vehicle = currentVehicle,
                            didUseFreeMinutes = didUseFreeMinutes
                        )
                    )
                }
            }
        } else {
            promise.returnError(ParkingProductSelectionError.unknown())
        }
    }

    /**
     * Validates the price again for the changed vehicle.
     *
     * On success the parking product is returned with the validated price. On error a changed
     * price is applied to the provider, an unhandled error is shown and
     * [ParkingProductSelectionError.unknown] is returned on [promise].
     */
    private fun handleVehicleChangedAfterStartParking(
        parkingPriceJob: Job,
        parkingPrice: ParkingPrice,
        vehicle: Vehicle,
        didUseFreeMinutes: Boolean,
        promise: Promise<ParkingProduct, ParkingProductSelectionError, Unit>
    ) {
        // Blocks until revalidation completes. The end time is the job's currently selected one,
        // while the vehicle is the newly fetched one.
        val result = parkingStartPriceValidationComponent.validatePrice(
            job = parkingPriceJob,
            parkingAreaId = parkingAreaId,
            endTime = parkingPriceJob.currentSelectedEndTime.endTime,
            vehicle = vehicle,
            freeMinutesUsed = didUseFreeMinutes
        ).waitForResult()

        when (result.getResultType()) {
            Result.ResultType.SUCCESS -> {
                promise.returnValue(
                    ParkingProduct(
                        id = parkingAreaId,
                        endTime = result.value.parkingPriceCalculation.endTime(),
                        parkingProductPrice = result.value,
                        vehicle = vehicle,
                        didUseFreeMinutes = didUseFreeMinutes
                    )
                )
            }
            Result.ResultType.ERROR -> {
                val error = result.error

                // It's possible the parking price has changed - so we apply it.
                if (error is ParkingStartPriceValidationError.parkingPriceChanged) {
                    parkingProductSelectionProvider.setPrice(
                        priceTotal = error.newPrice.priceTotal,
                        feeInclVat = error.newPrice.feeInclVat
                    )
                }

                // A handled error is swapped for unknown via replace. An unhandled one is shown
                // first; the returned unknown error then copies its code and message and takes its
                // handled flag from the dialog result, which is false if that result has no value.
                if (error.isHandled) {
                    promise.returnError(error.replace(ParkingProductSelectionError.unknown()))
                } else {
                    val errorHandled = errorHandler.showError(error).waitForResult()
                        .value?.isHandled ?: false
                    promise.returnError(
                        ParkingProductSelectionError.unknown().also {
                            it.code = error.code
                            it.isHandled = errorHandled
                            it.errorMessage = error.errorMessage
                        })
                }
            }
            // Cancellation of the validation cancels the pending promise. Any other result type
            // leaves the promise unsettled.
            Result.ResultType.CANCELLED -> {
                promise.cancel()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    //endregion
}
