/*
 * Declares the entry points for adding a payment card: a permission check, and beginRegistration,
 * which drives the whole flow using details, PIN and status collaborators supplied by the caller
 * and yields the registered card.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.PaymentCard

interface AddPaymentCardComponentInterface {

    fun canAddPaymentCard(navigationPresenter: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit>

    fun beginRegistration(addPaymentCardWebProvider: AddPaymentCardDetailsProviderInterface, addPaymentCardPinProvider: AddPaymentCardPinProviderInterface, addPaymentCardStatusComponent: AddPaymentCardStatusComponentInterface): Promise<PaymentCard, AddPaymentCardError, Void>
}
