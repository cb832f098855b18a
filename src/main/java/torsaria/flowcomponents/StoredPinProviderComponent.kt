/*
 * Looks up a stored PIN for a payment authorization, then asks which authentication guards it. It
 * returns the PIN directly when none is needed, or only after a biometric check succeeds. Each
 * failure path ends the promise with a StoredPinError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.UIComponents.PaymentAuthorizationInformationComponentInterface
import torsaria.UIComponents.RequirementType

internal class StoredPinProviderComponent(
        private val pinStorageComponent: PinStorageComponentInterface,
        private val paymentAuthorizationInformationComponent: PaymentAuthorizationInformationComponentInterface,
        private val biometricProviderComponent: BiometricProviderComponentInterface): Component(), StoredPinProviderComponentInterface {

    /**
     * Returns a pending promise at once; the lookup runs inside the component's async block and
     * completes it later.
     */
    override fun storedPin(paymentAuthorizationID: String): Promise<String, StoredPinError, Unit> {
        val promise = Promise<String, StoredPinError, Unit>()
        async { resolveStoredPin(paymentAuthorizationID, promise) }

        return promise
    }

    /**
     * Steps run in order and stop at the first missing value. A missing PIN and an unknown
     * requirement both end with noStoredPinAvailable, so callers cannot tell them apart.
     */
    private fun resolveStoredPin(paymentAuthorizationID: String, response: Promise<String, StoredPinError, Unit>) {
        val pin = pinStorageComponent.storedPin(paymentAuthorizationID).waitForResult().value ?: run {
            response.returnError(StoredPinError.noStoredPinAvailable)
            return
        }

        val authenticationRequirement = paymentAuthorizationInformationComponent.requiredAuthenticationToAccessStoredPin(paymentAuthorizationID).waitForResult().value ?: run {
            response.returnError(StoredPinError.noStoredPinAvailable)
            return
        }

        when (authenticationRequirement) {
            RequirementType.biometric -> biometricAuthentication(response, pin)
            RequirementType.none -> response.returnValue(pin)
        }
    }

    /**
     * Any error from the biometric provider becomes hasStoredPinButAuthenticationFailed; the PIN
     * is returned only when no error is reported.
     */
    private fun biometricAuthentication(promise: Promise<String, StoredPinError, Unit>, pin: String) {
        if (biometricProviderComponent.authenticate().waitForResult().error != null) {
            promise.returnError(StoredPinError.hasStoredPinButAuthenticationFailed)
        } else {
            promise.returnValue(pin)
        }
    }

}
