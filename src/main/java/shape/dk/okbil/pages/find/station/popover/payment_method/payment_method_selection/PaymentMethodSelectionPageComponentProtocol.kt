package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.PaymentCard

/**
 * What the payment method selection card asks of its page component: the page to show, adding an
 * OK card or a payment card, the login before a restricted method, and storing the preferred one.
 */
interface PaymentMethodSelectionPageComponentProtocol {
    fun page(): Promise<PaymentMethodSelectionPage, Exception, Unit>
    fun addGarnoLor(): Promise<Void, Exception, Void>
    fun addPaymentCard(): Promise<PaymentCard, Exception, Unit>
    fun beginUserValidation(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit>
    fun displayDigitalGarnoLorMessage()
    fun setPreferredPaymentMethod(method: PreferredPaymentMethodComponent.PreferredPaymentMethod)
}
