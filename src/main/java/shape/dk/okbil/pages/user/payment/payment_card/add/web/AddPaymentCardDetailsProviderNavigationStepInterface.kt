/*
 * Lets one object both handle card details setup and be pushed as a navigation step.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add.web

import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardDetailsProviderInterface
import app.dialog.NavigationElement

interface AddPaymentCardDetailsProviderNavigationStepInterface : AddPaymentCardDetailsProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
