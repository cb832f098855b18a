package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Promise

/**
 * Which payment methods let the user pay with a stored PIN, unlocked by biometrics.
 */
interface PaymentMethodsWithStoredPinEnabledComponentInterface {
    fun isStorePinEnabled(paymentMethodId: String): Promise<Boolean, Exception, Unit>
    fun setAllowsBiometricAuthentication(paymentMethodId: String): Promise<Unit, Exception, Unit>
}
