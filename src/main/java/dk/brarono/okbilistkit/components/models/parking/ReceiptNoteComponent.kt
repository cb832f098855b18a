/*
 * Saves a receipt note for a purchase and reports the outcome through a promise that is returned
 * at once, while the work runs inside async. Each save first asks the device API for the device
 * id. It then passes the transaction id, that device id and the note's encoded text to the request
 * protocol, and waits for the result. Errors not yet marked as handled are shown through the error
 * handler before the returned promise fails with them.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.device.DeviceApi
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote

class ReceiptNoteComponent(
    private val receiptNoteRequestComponentProtocol: ReceiptNoteRequestComponentProtocol,
    private val errorHandler: ErrorHandler,
    private val deviceComponent: DeviceApi,
) : Component(), ReceiptNoteComponentProtocol {

    /**
     * Shows the error only when it is not already handled, and waits for the user's decision. If
     * no decision comes back, a fresh unknown error is returned instead of the original. Otherwise
     * the decision's handled flag is copied onto the exception before it is returned.
     */
    private fun handleError(exception: ReceiptNoteRequestError, promise: Promise<Unit, ReceiptNoteRequestError, Unit>) {
        var handled: Boolean = exception.isHandled
        if (!handled) {
            val errorDecisionResult = errorHandler.showError(exception).waitForResult().value
            if (errorDecisionResult == null) {
                promise.returnError(ReceiptNoteRequestError.unknown())
                return
            }
            handled = errorDecisionResult.handled
        }
        exception.isHandled = handled
        promise.returnError(exception)
    }

    override fun saveFullReceiptNote(
        transactionId: Long,
        note: PurchaseReceiptNote,
    ): Promise<Unit, ReceiptNoteRequestError, Unit> {
        val responsePromise = Promise<Unit, ReceiptNoteRequestError, Unit>()
        async {
            val deviceId: String? = deviceComponent.deviceId().waitForResult().value
            // A missing device id ends the save with a new unknown error. That error is not yet
            // marked handled, so handleError shows it before failing the promise.
            if (deviceId == null) {
                handleError(ReceiptNoteRequestError.unknown(), responsePromise)
                return@async
            }

            // The note's encoded text must be non-null at this point, because !! throws otherwise.
            val componentResult = receiptNoteRequestComponentProtocol.saveFullReceiptNote(
                transactionId,
                deviceId,
                note.encoded!!
            ).waitForResult()

            when (componentResult.resultType) {
                Result.ResultType.SUCCESS -> responsePromise.returnValue(null)
                Result.ResultType.ERROR -> {
                    // The decision from showError is read but not stored, so the error goes back
                    // to the caller with the isHandled flag it arrived with.
                    if (!componentResult.error.isHandled) {
                        errorHandler.showError(componentResult.error).waitForResult().value
                    }
                    responsePromise.returnError(componentResult.error)
                }
                // CANCELLED cancels the returned promise, and any other result type leaves it
                // untouched.
                Result.ResultType.CANCELLED -> responsePromise.cancel()
                else -> {}
            }
        }

        return responsePromise
    }

    /**
     * Follows the same flow as saveFullReceiptNote, but takes a String transaction id and calls
     * the quick request instead.
     */
    override fun saveQuickReceiptNote(
        transactionId: String,
        note: PurchaseReceiptNote,
    ): Promise<Unit, ReceiptNoteRequestError, Unit> {
        val responsePromise = Promise<Unit, ReceiptNoteRequestError, Unit>()
        async {
            val deviceId: String? = deviceComponent.deviceId().waitForResult().value
            if (deviceId == null) {
                handleError(ReceiptNoteRequestError.unknown(), responsePromise)
                return@async
            }

            val componentResult = receiptNoteRequestComponentProtocol.saveQuickReceiptNote(
                transactionId,
                deviceId,
                note.encoded!!
            ).waitForResult()

            when (componentResult.resultType) {
                Result.ResultType.SUCCESS -> responsePromise.returnValue(null)
                Result.ResultType.ERROR -> {
                    if (!componentResult.error.isHandled) {
                        errorHandler.showError(componentResult.error).waitForResult().value
                    }
                    responsePromise.returnError(componentResult.error)
                }
                Result.ResultType.CANCELLED -> responsePromise.cancel()
                else -> {}
            }
        }
        return responsePromise
    }
}
