/*
 * Validates a user in three server steps run in order on a background task. It fetches a challenge
 * for the device, has the validation provider answer it, then registers the answer with the user
 * token. validateUser returns its promise at once and acquireValidation resolves it, waiting on a
 * separate promise that each request helper resolves. When a request fails with an error not yet
 * handled, the error handler shows it: a dismissal retries the same request, and any other
 * decision ends with a handled cancelled error. Success is reported to tracking before the promise
 * resolves.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import dk.brarono.okbilistkit.components.models.user.UserValidationProviderInterface
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult

import app.device.DeviceIdSupplier

internal class UserValidationComponent(
    private val requestComponent: UserValidationRequestInterface,
    private val errorHandler: ErrorHandler,
    private val validateProvider: UserValidationProviderInterface,
    private val userValidationDeviceIdProvider: DeviceIdSupplier,
    private val trackingProvider: UserTrackingProviderProtocol
) : Component(), UserValidationComponentInterface {

    /**
     * Resolves the promise exactly once on each path that returns. An error from registering
     * is returned to the caller.
     */
    private fun acquireValidation(userToken: String, promise: Promise<Unit, UserValidationError, Unit>) {
        validateProvider.setup()
        val challenge = Promise<CreateInitializationValidationResult, UserValidationError, Unit>()
        initializationValidation(challenge)
        val result = challenge.waitForResult()
        val challengeValue = result.value
        // With no challenge, the helper's own error is passed on; unknown covers only a result
        // that has neither a value nor an error.
        if (challengeValue == null) {
            if (result.error != null) {
                promise.returnError(result.error)
            } else {
                promise.returnError(UserValidationError.unknown())
            }
            return
        }

        // The provider turns the challenge result into the serialized data that the register step
        // sends.
        val requestResult = validateProvider.validateUser(challengeValue).waitForResult()
        val data = requestResult.value

        if (data == null) {
            if (requestResult.error != null) {
                promise.returnError(requestResult.error)
            } else {
                promise.returnError(UserValidationError.unknown())
            }
            return
        }

        val delayedValidationPromise = Promise<Unit, UserValidationError, Unit>()
        // The challenge comes from the initialize response, so register sends back the same
        // challenge the server issued in this run.
        registerValidation(userToken, data.serializedData, challengeValue.registerValidationInitializeResponse.challenge, delayedValidationPromise)
        val registerValidationResult = delayedValidationPromise.waitForResult()

        if (registerValidationResult.error != null) {
            promise.returnError(registerValidationResult.error)
            return
        } else {
            trackingProvider.trackUserValidationSuccess()
            promise.returnValue(null)
        }
    }

    private fun initializationValidation(promise: Promise<CreateInitializationValidationResult, UserValidationError, Unit>) {
        // With no device id no request is made, and the unknown error is marked unhandled, unlike
        // the cancelled errors further down.
        val deviceId = userValidationDeviceIdProvider.deviceId().waitForResult().value
        if (deviceId == null) {
            val error = UserValidationError.unknown()
            error.isHandled = false
            promise.returnError(error)
            return
        }

        val result = requestComponent.initializeValidation(deviceId, "login/logon").waitForResult()

        result.error?.let { userRequestError ->
            if (userRequestError.isHandled) {
                val error = UserValidationError.unknown()
                error.isHandled = userRequestError.isHandled
                promise.returnError(error)
            } else {
                errorHandler.showErrorMessage(userRequestError).waitForResult().value?.let {
                    if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                        // The retry is recursive and reuses the same promise, so the promise
                        // resolves only when a later attempt ends; each dismissal adds a stack
                        // frame.
                        initializationValidation(promise)
                    } else {
                        val error = UserValidationError.cancelled()
                        error.isHandled = true
                        promise.returnError(error)
                    }
                }
            }
            return
        }

        // A response with neither a value nor an error ends as unknown.
        result.value?.let {
            promise.returnValue(it)
        }
                ?: run {
                    promise.returnError(UserValidationError.unknown())
                }


    }

    private fun registerValidation(userToken: String, serializedData: String, challenge: String, promise: Promise<Unit, UserValidationError, Unit>) {
        val result = requestComponent.registerValidation(userToken, serializedData, challenge).waitForResult()

        // Same handling as in initializationValidation: a dismissal repeats the register with the
        // same token, data and challenge.
        result.error?.let { userRequestError ->
            if (userRequestError.isHandled) {
                val error = UserValidationError.unknown()
                error.isHandled = userRequestError.isHandled
                promise.returnError(error)
            } else {
                errorHandler.showErrorMessage(userRequestError).waitForResult().value?.let {
                    if (it is ErrorDecision.HandledWithDecision && it.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                        registerValidation(userToken, serializedData, challenge, promise)
                    } else {
                        val error = UserValidationError.cancelled()
                        error.isHandled = true
                        promise.returnError(error)
                    }
                }
            }
            return
        }

        promise.returnValue(null)
    }

    /**
     * Returns before any request starts; the outcome arrives only through the returned promise.
     */
    override fun validateUser(userToken: String): Promise<Unit, UserValidationError, Unit> {
        val promise = Promise<Unit, UserValidationError, Unit>()
        async {
            acquireValidation(userToken, promise)
        }
        return promise
    }
}
