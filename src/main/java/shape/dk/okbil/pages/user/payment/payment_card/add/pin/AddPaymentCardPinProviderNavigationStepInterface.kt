/*
 * Lets one object both supply a pin code and be pushed as a navigation step.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add.pin

import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardPinProviderInterface
import app.dialog.NavigationElement

interface AddPaymentCardPinProviderNavigationStepInterface : AddPaymentCardPinProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
