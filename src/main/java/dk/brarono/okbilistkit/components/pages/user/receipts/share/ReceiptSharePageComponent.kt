/*
 * Validates an email address, reads the device id, then asks the receipt share request component
 * to send a full or quick receipt to that address. Both methods run inside async and block on each
 * step with waitForResult, so the order is fixed: validation, then device id, then the request.
 * Each failure path completes the promise with an error only after that error has gone through the
 * error handler, unless it was already marked handled. The two methods differ only in the
 * transaction id type and in which request method they call.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.share

import app.device.DeviceIdHolder
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestError
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestProtocol
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface

class ReceiptSharePageComponent(
    val requestComponent: ReceiptShareRequestProtocol,
    val deviceIdProviderComponent: DeviceIdHolder,
    val errorHandler: ErrorHandler,
    val emailValidationComponent: EmailValidationInterface
) : Component(), ReceiptSharePageComponentProtocol {
    /**
     * The promise ends with success(null) when the receipt is shared, with error(...) on any
     * failure, and as cancelled when the request was cancelled.
     */
    override fun shareFullReceipt(
        transactionId: Long,
        email: String
    ): Promise<Void, Exception, Unit> {
        return async { promise ->
            val validatedEmailResult = emailValidationComponent.validate(email).waitForResult()

            // A validation error stops the flow before the device id is read. It is shown only
            // when not yet handled, so the user never sees promise twice.
            validatedEmailResult.error?.let { error ->
                if (!error.isHandled) {
                    errorHandler
                        .showError(error)
                        .waitForResult()
                }
                return@async error(error)
            }

            // A validation result with neither an error nor a value counts as an unknown failure.
            // Its isHandled flag is set to false right before showing it, so it always reaches the
            // error handler.
            val validatedEmail = validatedEmailResult.value
            if (validatedEmail == null) {
                val error = ReceiptShareRequestError.unknown.apply { isHandled = false }
                errorHandler
                    .showError(error)
                    .waitForResult()

                return@async error(error)
            }

            // A missing device id is treated the same way, so the share request is never sent
            // without one.
            val deviceId = deviceIdProviderComponent.deviceId().waitForResult().value
            if (deviceId == null) {
                val error = ReceiptShareRequestError.unknown.apply { isHandled = false }
                errorHandler
                    .showError(error)
                    .waitForResult()

                return@async error(error)
            }

            // The share request is made only after both the validated email and the device id are
            // known.
            val result = requestComponent.shareFullReceipt(transactionId, deviceId, validatedEmail)
                .waitForResult()

            return@async when (result.resultType) {
                Result.ResultType.SUCCESS -> success(null)
                Result.ResultType.ERROR -> {
                    val emitError = result.error
                    // Request errors are shown only if nothing has marked them handled yet, then
                    // passed on unchanged.
                    if (!emitError.isHandled) {
                        errorHandler
                            .showError(emitError)
                            .waitForResult()
                    }
                    error(emitError)
                }
                // A cancelled request is passed on as cancelled without showing anything. Any
                // other result type makes the block return null.
                Result.ResultType.CANCELLED -> Result.cancelled()
                else -> null
            }
        }
    }

    /**
     * Follows the same steps as shareFullReceipt, but takes a string transaction id and calls the
     * quick-receipt request.
     */
    override fun shareQuickReceipt(
        transactionId: String,
        email: String
    ): Promise<Void, Exception, Unit> {
        return async { _ ->
            val validatedEmailResult = emailValidationComponent.validate(email).waitForResult()

            validatedEmailResult.error?.let { error ->
                if (!error.isHandled) {
                    errorHandler
                        .showError(error)
                        .waitForResult()
                }
                return@async error(error)
            }

            val validatedEmail = validatedEmailResult.value
            if (validatedEmail == null) {
                val error = ReceiptShareRequestError.unknown.apply { isHandled = false }
                errorHandler
                    .showError(error)
                    .waitForResult()

                return@async error(error)
            }

            val deviceId = deviceIdProviderComponent.deviceId().waitForResult().value
            if (deviceId == null) {
                val error = ReceiptShareRequestError.unknown.apply { isHandled = false }
                errorHandler
                    .showError(error)
                    .waitForResult()

                return@async error(error)
            }

            val result = requestComponent.shareQuickReceipt(transactionId, deviceId, validatedEmail)
                .waitForResult()

            // The result is mapped the same way as in shareFullReceipt.
            return@async when (result.resultType) {
                Result.ResultType.SUCCESS -> success(null)
                Result.ResultType.ERROR -> {
                    val emitError = result.error
                    if (!emitError.isHandled) {
                        errorHandler
                            .showError(emitError)
                            .waitForResult()
                    }
                    error(emitError)
                }
                Result.ResultType.CANCELLED -> Result.cancelled()
                else -> null
            }
        }
    }
}
