/*
 * Builds the pin code step that the pin provider pushes.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add.pin

interface AddPaymentCardPinProviderViewControllerCreatorInterface {
    fun addPaymentCardPinCodeViewController(): AddPaymentCardPinProviderNavigationStepInterface;
}
