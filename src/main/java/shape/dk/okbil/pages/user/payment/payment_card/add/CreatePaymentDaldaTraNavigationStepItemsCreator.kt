/*
 * Supplies new view models for the two steps of adding a payment card, the web details step and
 * the pin code step, by implementing both creator interfaces. Each call builds a new instance, so
 * no state is shared between calls or between the two steps, and every push gets its own step.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add

import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderNavigationStepInterface
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderViewControllerCreatorInterface
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepInterface
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardWebProviderCreatorInterface

class CreatePaymentDaldaTraNavigationStepItemsCreator : AddPaymentCardWebProviderCreatorInterface,
    AddPaymentCardPinProviderViewControllerCreatorInterface {

    override fun addPaymentCardWebViewController(): AddPaymentCardDetailsProviderNavigationStepInterface {
        return AddPaymentCardDetailsProviderNavigationStepViewModel();
    }

    override fun addPaymentCardPinCodeViewController(): AddPaymentCardPinProviderNavigationStepInterface {
        return AddPaymentCardPinProviderStepViewModel();
    }

}
