/*
 * For each payment authorization ID, promises the authentication the stored PIN needs and whether
 * to store the PIN.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Promise

interface PaymentAuthorizationInformationComponentInterface {
    fun requiredAuthenticationToAccessStoredPin(paymentAuthorizationID: String): Promise<RequirementType, Exception, Unit>
    fun shouldStorePin(paymentAuthorizationID: String): Promise<PinSavePinInformationType, Exception, Unit>
}
