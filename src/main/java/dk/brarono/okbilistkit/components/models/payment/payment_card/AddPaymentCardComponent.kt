/*
 * Runs the whole payment card registration as one background sequence and reports the outcome
 * through a promise. beginRegistration gets the device id, initializes a registration with the
 * payment request component, hands the returned merchant and transaction data to the details
 * provider, collects a PIN, finalizes with the hashed PIN, then records the card as a registered
 * payment method. The private initialize, finalize and card-added helpers share one pattern: an
 * unhandled error is shown through the error handler, and the step is retried when the user
 * dismisses it. Each failure path in beginRegistration tells the status component the flow was
 * cancelled.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.dialog.NavigationPresenterCreator
import app.device.DeviceApi
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.parking.payment2.PaymentComponent
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeResult
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException

/**
 * Holds no per-registration state apart from the fixed redirect value; everything one flow needs
 * lives in local values inside beginRegistration.
 */
class AddPaymentCardComponent(
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val addPaymentCardPermissionServiceProvider: AddPaymentCardPermissionServiceProviderInterface,
    private var paymentRequestComponent: PaymentCardRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val pinStorageHelperComponent: PaymentMethodsWithStoredPinEnabledComponentInterface,
    private val deviceComponent: DeviceApi
) : Component(), AddPaymentCardComponentInterface {
    /**
     * Completes the registration for one transaction, with the hashed PIN as card token, and
     * blocks on the request. A cancelled error is passed through, and an error already marked
     * handled is returned as it is. Any other error is shown to the user; if they dismiss it, a
     * recursive call sends the whole finalize request again into the same promise. Otherwise the
     * flow ends with a cancelled error marked handled, so later steps do not show it again.
     */
    private fun finalizeRegistration(withDeviceId: String, andTransactionId: String, andCardToken: String, promise: Promise<PaymentCard, AddPaymentCardError, Void>) {
        val result = paymentRequestComponent.finalizePaymentCardRegistration(withDeviceId, andTransactionId, andCardToken).waitForResult()
        result.error?.let { error ->
            if (error is AddPaymentCardError.cancelled) {
                promise.returnError(error)
            } else if (error.isHandled) {
                promise.returnError(error)
                return
            } else {
                errorHandler.showErrorMessage(error).waitForResult().value?.let {
                    // Only a HandledWithDecision carrying Dismissed leads to a retry; every other
                    // decision becomes a cancellation.
                    if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                        finalizeRegistration(withDeviceId, andTransactionId, andCardToken, promise)
                        return
                    } else {
                        val cancelledError = AddPaymentCardError.cancelled()
                        cancelledError.isHandled = true
                        promise.returnError(cancelledError)
                        return
                    }
                }
            }
        }
        // returnResult forwards the whole result, value or error, to the caller's promise.
        promise.returnResult(result)
    }

    /**
     * Ends the flow for a failure other than cancellation; the status popover is dismissed on both
     * paths before the promise is rejected.
     */
    private fun handleError(addPaymentCardStatusComponent: AddPaymentCardStatusComponentInterface, promise: Promise<PaymentCard, AddPaymentCardError, Void>, paymentCardError: AddPaymentCardError) {
        // takeIf turns a false flag into null, so only errors not yet handled reach showError. For
        // example, an unhandled definedApiError whose dialog reports isHandled false is returned
        // with isHandled false. If the dialog yields no value, the original error is replaced by
        // unknown.
        val isHandled = paymentCardError.isHandled.takeIf { it } ?: errorHandler.showError(paymentCardError).waitForResult().value?.isHandled ?: run {
            addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
            promise.returnError(AddPaymentCardError.unknown())
            return
        }
        addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
        // Copying the flag back lets the caller of beginRegistration tell whether the user has
        // already seen this error.
        paymentCardError.isHandled = isHandled
        promise.returnError(paymentCardError)
    }

    /**
     * Records the finalized card with the registered payment method component, using the same
     * show-and-retry handling as the other helpers.
     */
    private fun handlePaymentCardAdded(addedCard: PaymentCard, withRegisteredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface, promise: Promise<PaymentCard, AddPaymentCardError, Void>) {
        val error = withRegisteredPaymentMethodComponent.added(addedCard).waitForResult().error
        error?.let {
            // Only definedAPIError keeps its code, and anything else becomes unknown. Either way
            // the source error's handled flag is carried over, so an error shown upstream is not
            // shown twice.
            val mappedError = when (it) {
                is RegisteredPaymentMethodError.definedAPIError -> {
                    AddPaymentCardError.definedApiError(it.code)
                }
                else -> {
                    AddPaymentCardError.unknown()
                }
            }.also { paymentCardError ->
                paymentCardError.isHandled = it.isHandled
            }
            if (mappedError.isHandled) {
                promise.returnError(mappedError)
                return
            } else {
                errorHandler.showErrorMessage(mappedError).waitForResult().value?.let {
                    if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                        // A retry repeats the added call with the same card and promise; any other
                        // decision ends as a handled cancellation.
                        handlePaymentCardAdded(addedCard, withRegisteredPaymentMethodComponent, promise)
                    } else {
                        val cancelledError = AddPaymentCardError.cancelled()
                        cancelledError.isHandled = true
                        promise.returnError(cancelledError)
                    }
                    return
                }
            }
        }
        promise.returnValue(addedCard)
    }

    /**
     * The same value goes to initialization and to the details provider's begin, so both steps see
     * one redirect.
     */
    private val redirectURL = "http://redirect.example"
    /**
     * Starts a registration for this device, with the same cancel, handled and retry rules as
     * finalizeRegistration. A successful result carries the merchant id, transaction id and
     * test-mode flag that the details provider needs.
     */
    private fun initializeRegistration(withDeviceId: String, promise: Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void>) {
        val result = paymentRequestComponent.initializePaymentCardRegistration(withDeviceId, redirectURL).waitForResult()
        result.error?.let { error ->
            if (error is AddPaymentCardError.cancelled) {
                promise.returnError(error)
            } else if (error.isHandled) {
                promise.returnError(error)
                return
            } else {
                errorHandler.showErrorMessage(error).waitForResult().value?.let {
                    if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                        initializeRegistration(withDeviceId, promise)
                        return
                    } else {
                        val cancelledError = AddPaymentCardError.cancelled()
                        cancelledError.isHandled = true
                        promise.returnError(cancelledError)
                        return
                    }
                }
            }
        }
        promise.returnResult(result)
    }

    override fun canAddPaymentCard(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {
        return addPaymentCardPermissionServiceProvider.canAddPaymentCard(navigationPresenterCreator, userCoordinatorStatus)
    }

    /**
     * Returns the promise at once while the steps run inside async and block on each
     * waitForResult. The order is strict: each step needs the previous step's output, and any
     * failure returns from the block before later steps run.
     */
    override fun beginRegistration(addPaymentCardDetailsProvider: AddPaymentCardDetailsProviderInterface, addPaymentCardPinProvider: AddPaymentCardPinProviderInterface, addPaymentCardStatusComponent: AddPaymentCardStatusComponentInterface): Promise<PaymentCard, AddPaymentCardError, Void> {
        val promise = Promise<PaymentCard, AddPaymentCardError, Void>()

        async {
            // setup runs first, even in flows that then fail at the device id step.
            addPaymentCardDetailsProvider.setup()
            // Despite its name, this holds the full device id result; a null value with no error
            // still ends as unknown.
            var deviceError = deviceComponent.deviceId().waitForResult()
            val deviceId = deviceError.value
            if (deviceId == null) {
                // A device error with a defined API code keeps that code and its handled flag; any
                // other device error becomes unknown.
                deviceError.error?.let { error ->
                    val paymentCardError = when (error) {
                        is DeviceError.definedApiError -> {
                            AddPaymentCardError.definedApiError(error.code).apply {
                                isHandled = error.isHandled
                            }
                        }
                        else -> {
                            AddPaymentCardError.unknown()
                        }
                    }
                    handleError(addPaymentCardStatusComponent, promise, paymentCardError)
                } ?: run {
                    handleError(addPaymentCardStatusComponent, promise, AddPaymentCardError.unknown())
                }
                return@async
            }

            // Each helper fills its own promise, and waiting on it here turns the helper's retries
            // into one blocking step.
            val initializePaymentCardPromise = Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void>()
            initializeRegistration(deviceId, initializePaymentCardPromise)
            var initializePaymentCardResult = initializePaymentCardPromise.waitForResult()
            val initializePaymentCard = initializePaymentCardResult.value
            if (initializePaymentCard == null) {
                // Cancellation only dismisses the status and passes the error through, skipping
                // handleError so no dialog is shown. The same split repeats for every later step.
                initializePaymentCardResult.error?.let { error ->
                    if (error is AddPaymentCardError.cancelled) {
                        addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
                        promise.returnError(error)
                    } else {
                        handleError(addPaymentCardStatusComponent, promise, error)
                    }
                } ?: run {
                    handleError(addPaymentCardStatusComponent, promise, AddPaymentCardError.unknown())
                }
                return@async
            }

            // Only the error of begin is used, and its Boolean value is ignored. The transaction
            // id passed here is the same one finalized below.
            val addedPaymentCardError = addPaymentCardDetailsProvider.begin(
                initializePaymentCard.registerPaymentCardInitializeResponse.merchantId(),
                initializePaymentCard.registerPaymentCardInitializeResponse.transactionId,
                redirectURL,
                initializePaymentCard.registerPaymentCardInitializeResponse.isTestMode()
            ).waitForResult().error
            addedPaymentCardError?.let { error ->
                if (error is AddPaymentCardError.cancelled) {
                    addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
                    promise.returnError(error)
                } else {
                    handleError(addPaymentCardStatusComponent, promise, error)
                }
                return@async
            }

            // The PIN is requested only after the details provider has finished without error.
            val pinResult = addPaymentCardPinProvider.pincode().waitForResult()
            val pinCode = pinResult.value
            if (pinCode == null) {
                pinResult.error?.let { error ->
                    if (error is AddPaymentCardError.cancelled) {
                        addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
                        promise.returnError(error)
                    } else {
                        handleError(addPaymentCardStatusComponent, promise, error)
                    }
                } ?: run {
                    handleError(addPaymentCardStatusComponent, promise, AddPaymentCardError.unknown())
                }
                return@async
            }

            // The PIN is sent as a hex SHA-256 digest, or its hash code if hashing is unavailable
            val digest: String = try {
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                digest.update(pinCode.toByteArray(Charset.forName("UTF-8")))
                // BigInteger(1, …) reads the 32 digest bytes as a positive number, and %064x
                // left-pads with zeros. The text is therefore always 64 hex digits, even when the
                // digest starts with zero bytes: a leading 0x0a byte still gives "0a…" rather than
                // "a…".
                String.format("%064x", java.math.BigInteger(1, digest.digest()))
            } catch (ignored: NoSuchAlgorithmException) {
                pinCode.hashCode().toString()
            } catch (ignored: UnsupportedEncodingException) {
                pinCode.hashCode().toString()
            }

            val finalizePaymentCardPromise = Promise<PaymentCard, AddPaymentCardError, Void>()
            finalizeRegistration(deviceId, initializePaymentCard.registerPaymentCardInitializeResponse.transactionId, digest, finalizePaymentCardPromise)

            val finalizePaymentCardResult = finalizePaymentCardPromise.waitForResult()
            val addedPaymentCard = finalizePaymentCardResult.value
            if (addedPaymentCard == null) {
                finalizePaymentCardResult.error?.let { error ->
                    if (error is AddPaymentCardError.cancelled) {
                        addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
                        promise.returnError(error)
                    } else {
                        handleError(addPaymentCardStatusComponent, promise, error)
                    }
                } ?: run {
                    handleError(addPaymentCardStatusComponent, promise, AddPaymentCardError.unknown())
                }
                return@async
            }

            // A failure while recording the finalized card still ends the flow as a cancellation
            // or through handleError, like the earlier steps.
            val paymentCardPromise = Promise<PaymentCard, AddPaymentCardError, Void>()
            handlePaymentCardAdded(addedPaymentCard, registeredPaymentMethodComponent, paymentCardPromise)

            paymentCardPromise.waitForResult().let { result ->
                result.error?.let { error ->
                    if (error is AddPaymentCardError.cancelled) {
                        addPaymentCardStatusComponent.addPaymentCardStatusCancelled()
                        promise.returnError(error)
                    } else {
                        handleError(addPaymentCardStatusComponent, promise, error)
                    }
                    return@async
                }
                // Runs only after the card is recorded; the call is waited on, but its result,
                // including any error, does not change the outcome.
                pinStorageHelperComponent.setAllowsBiometricAuthentication(addedPaymentCard.token).waitForResult()

                // The card from paymentCardPromise resolves the caller's promise. The AddCard
                // action and the completion status are sent only after that.
                promise.returnValue(result.value)
                PaymentComponent.instance.sendAction(PaymentComponent.Action.PaymentCardAction(PaymentComponent.Action.PaymentCardAction2.AddCard))
                addPaymentCardStatusComponent.addPaymentCardStatusComplete()
            }
        }

        return promise
    }
}
