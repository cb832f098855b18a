package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Promise
import torsaria.UIComponents.PaymentAuthorizationInformationComponentInterface

/**
 * Which payment methods let the user pay with a stored PIN, unlocked by biometrics; the PIN
 * step of a payment reads the same settings as PaymentAuthorizationInformationComponentInterface.
 */
interface PaymentMethodsWithStoredPinEnabledComponentInterface : PaymentAuthorizationInformationComponentInterface {
    fun isStorePinEnabled(paymentMethodId: String): Promise<Boolean, Exception, Unit>
    fun setAllowsBiometricAuthentication(paymentMethodId: String): Promise<Unit, Exception, Unit>
    fun disallowBiometricAuthentication(paymentMethodId: String): Promise<Unit, Exception, Unit>
}
