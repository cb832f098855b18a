/*
 * Runs the extension of an existing parking session. extend() returns a promise at once and, on
 * the component's async context, builds a price component for the session token, seeds and resets
 * the selection provider with the session's data, then subscribes to price results and to
 * selection events. Each end-time change restarts the price job, and each price result is pushed
 * back to the provider. A start press turns the finished price job into a ParkingProduct and hands
 * it to a freshly created extend component. Its outcome, provider errors and cancellations settle
 * the returned promise.
 */
package torsaria.flowcomponents.parking.extend

import app.errorhandling.ErrorHandler
import app.support.isCodeGroupOne
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.RecognizableExecutor
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.flowcomponents.ParkingExtendComponentCreatorProtocol
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingProductSelectionError
import torsaria.flowcomponents.ParkingTransactionError
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.price.ParkingExtendPriceCreatorProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceResult
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction

class ParkingExtendProductSelectionComponent(
    private val paymentAuthorizationComponent: PaymentAuthorizationComponentInterface,
    private val parkingExtendProductSelectionProvider: ParkingExtendProductSelectionProviderProtocol,
    private val parkingPriceCreator: ParkingExtendPriceCreatorProtocol,
    private val parkingExtendComponentCreator: ParkingExtendComponentCreatorProtocol,
    private val errorHandler: ErrorHandler,
    private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface,
    private val isDemoModeEnabled: Boolean
) : Component(), ParkingExtendProductSelectionComponentProtocol {

    /**
     * Assigned in each initiateExtension run, before either observer is attached.
     * observeParkingPriceJob and handleStartParkingPressed throw AssertionError if it is still
     * null.
     */
    private var parkingPriceComponent: ParkingPriceComponentProtocol? = null
    private lateinit var response: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>

    /**
     * The promise is returned before any work runs. It is settled later from one of the observer
     * callbacks or from handleExtension.
     */
    override fun extend(transaction: ParkingTransaction): Promise<ParkingTransaction, ParkingProductSelectionError, Unit> {
        val promise = Promise<ParkingTransaction, ParkingProductSelectionError, Unit>()
        async {
            initiateExtension(this, promise, transaction)
        }
        return promise
    }

    companion object {
        /**
         * Order matters here: the price component must exist before observeParkingPriceJob reads
         * it. The provider is initiated and reset before the end-time observer subscribes.
         */
        private fun initiateExtension(
            component: ParkingExtendProductSelectionComponent,
            promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>,
            transaction: ParkingTransaction
        ) = component.run {
            this.response = promise

            // Built from the session token, and replaces any price component left from an earlier
            // extend() call on this instance.
            parkingPriceComponent = parkingPriceCreator.parkingPriceComponent(transaction.parkingSession.parkingSession.token)

            parkingExtendProductSelectionProvider.initiating(
                transaction.parkingSession.parkingSession.areaId(),
                transaction.parkingSession.parkingSession.startTime(),
                transaction.parkingSession.parkingSession.endTime(),
                transaction.paymentToken,
                transaction.parkingSession.parkingSession.vehicleRegistrationNumber,
                isDemoModeEnabled
            )
            parkingExtendProductSelectionProvider.resetProductSelection()

            observeParkingPriceJob(promise)
            // Observe product selection
            observeProductSelectionChange(transaction, promise)
        }

        private fun cancelResponse(promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>) {
            promise.cancel()
        }

        private fun handleStartParkingPressed(
            component: ParkingExtendProductSelectionComponent,
            promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>,
            transaction: ParkingTransaction,
            vehicle: Vehicle,
            event: StartParkingPressed
        ) {

            // Precondition: initiateExtension has run, so the price component is set.
            val parkingPriceComponent = component.parkingPriceComponent ?: throw AssertionError("parkingPriceComponent should not be nil now")
            val job = parkingPriceComponent.currentJob

            // A product is built only when a current job exists, it has a price, and it is done.
            // For example, a press while the job for a newly chosen end time is still running
            // gives isDone false and fails the promise with unknown, as does a missing job or
            // price.
            job?.parkingPrice?.let { price ->
                if (job.isDone) {
                    // The end time is read from the job, not from the press event, so the end time
                    // and the price always come from the same job.
                    val parkingProduct = ParkingProduct(
                        transaction.parkingSession.parkingSession.areaId(),
                        endTime = job.currentSelectedEndTime.endTime,
                        parkingProductPrice = price,
                        vehicle = vehicle
                    )
                    component.handleExtension(parkingProduct, transaction, promise)
                } else {
                    promise.returnError(ParkingProductSelectionError.unknown())
                }

            } ?: promise.returnError(ParkingProductSelectionError.unknown())
        }

        /**
         * A success is forwarded to the provider. Every failure is shown through errorHandler
         * unless it is already handled. Only a code-group-one defined error also settles the
         * promise; all other failures leave it pending while the selection observers keep running.
         */
        private fun handleParkingPriceResult(
            component: ParkingExtendProductSelectionComponent,
            promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>,
            result: ParkingPriceResult
        ) = component.run {

            when (result) {
                is ParkingPriceResult.success -> {
                    handleParkingPrice(result.parkingPrice)
                }
                is ParkingPriceResult.failure -> {
                    if (result.error is ParkingRequestError.definedError) {
                        val theError = result.error
                        if (theError.code.isCodeGroupOne()) {
                            // The parking is gone: refresh the sessions and report it as not found
                            parkingSessionsRefreshComponent.reloadParkingSessions().waitForResult()

                            if (!theError.isHandled) errorHandler.showError(theError).waitForResult()

                            // Marked handled because the underlying error has already been shown
                            // at this point.
                            promise.returnError(ParkingProductSelectionError.parkingNotFound().apply { isHandled = true })
                        } else if (!theError.isHandled) {
                            errorHandler.showError(theError).waitForResult()
                        }
                    } else {
                        if (!result.error.isHandled) {
                            errorHandler.showError(result.error).waitForResult()
                        }
                    }
                }
            }
        }

        private fun handleEndTimeUpdate(
            component: ParkingExtendProductSelectionComponent,
            vehicle: Vehicle,
            executor: RecognizableExecutor,
            endTimeUpdate: EndTimeUpdate
        ) = component.run {
            // Cancels the running price job and starts one for the new end time. Its result
            // arrives through the response observed in observeParkingPriceJob. This does nothing
            // if no price component exists.
            parkingPriceComponent?.cancelCurrentJobAndFireOffNew(endTimeUpdate, vehicle, executor)
        }

        private fun handleProductSelectionProviderError(
            promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>,
            error: ParkingProductSelectionProviderError
        ) {
            // The provider's error detail is dropped: every provider error becomes a handled
            // cancelled error.
            promise.returnError(ParkingProductSelectionError.cancelled().apply { isHandled = true })
        }
    }

    private fun observeParkingPriceJob(promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>) {
        val parkingPriceComponent = this.parkingPriceComponent
            ?: throw AssertionError("parkingPriceComponent should not be nil now")
        // Uses notifications rather than a value, so every price job's result is handled here on
        // executor, not only the first.
        parkingPriceComponent.response.onNotification(executor) { result ->
            handleParkingPriceResult(this, promise, result)
        }
    }

    private fun observeProductSelectionChange(
        transaction: ParkingTransaction,
        promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>
    ) {
        val vehicle = Vehicle(id = transaction.parkingSession.parkingSession.vehicleRegistrationNumber)
        // Captured so that restarted price jobs are given this component's executor.
        val queue = executor

        // One promise carries three channels. Notifications are end-time changes, the value is the
        // start-parking press, and error or cancel end the selection. Every handler runs on
        // executor.
        parkingExtendProductSelectionProvider.observeEndTimeChange()
            .onNotification(executor) { update -> handleEndTimeUpdate(this, vehicle, queue, update) }
            .onValue({ pressed -> handleStartParkingPressed(this, promise, transaction, vehicle, pressed) }, executor)
            .onError({ error -> handleProductSelectionProviderError(promise, error) }, executor)
            .onCancel({ cancelResponse(promise) }, executor)
    }

    private fun handleParkingPrice(parkingPrice: ParkingPrice) {
        // A timeslot restriction takes precedence. When one is present, only the restriction
        // reaches the provider, and the price, fee and payment start time are not set.
        val wasTimeslotRestriction: Boolean = parkingPrice.timeslotRestriction?.let { timeslotRestriction ->
            handleTimeslotRestriction(timeslotRestriction)
            true
        } ?: false

        if (!wasTimeslotRestriction) {
            // There was no timeslot restriction, let's continue on
            parkingExtendProductSelectionProvider.setPrice(parkingPrice.priceTotal, parkingPrice.feeInclVat)
            parkingExtendProductSelectionProvider.setParkingPaymentStartTime(parkingPrice.parkingPaymentStartTime)
        }
    }

    private fun handleTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        parkingExtendProductSelectionProvider.setTimeslotRestriction(timeslotRestriction)
    }

    private fun handleExtension(
        parkingProduct: ParkingProduct,
        transaction: ParkingTransaction,
        promise: Promise<ParkingTransaction, ParkingProductSelectionError, Unit>
    ) {
        // The provider receives the chosen product, with resetStates false, before the extension
        // request starts.
        parkingExtendProductSelectionProvider.product(parkingProduct, false)

        val extendParkingSessionComponent = parkingExtendComponentCreator.create(paymentAuthorizationComponent)

        // Blocks until the extension finishes; a new extend component is created for each product.
        val result = extendParkingSessionComponent.extend(parkingProduct, transaction).waitForResult()

        when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                promise.returnValue(result.value)
            }
            Result.ResultType.ERROR -> {
                // parkingNotFound and connectionError keep their meaning, and any other
                // transaction error becomes cancelled. Each is built through replace on the
                // original error.
                when (result.error) {
                    is ParkingTransactionError.parkingNotFound -> {
                        val mappedError = result.error.replace(ParkingProductSelectionError.parkingNotFound())
                        promise.returnError(mappedError)
                    }
                    is ParkingTransactionError.connectionError -> {
                        promise.returnError(result.error.replace(ParkingProductSelectionError.connectionError()))
                    }
                    else -> {
                        promise.returnError(result.error.replace(ParkingProductSelectionError.cancelled()))
                    }
                }
            }
            Result.ResultType.CANCELLED -> {
                // A cancelled extension cancels the selection promise instead of reporting an
                // error.
                promise.cancel()
            }
        }
    }
}
