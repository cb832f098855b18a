package dk.brarono.okbilistkit.components.pages.user.payment

import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement

/**
 * The user's payment methods page: the credit agreements (each list as progress), and validating
 * the user that an agreement's cards wait for.
 */
interface PaymentMethodPageComponentInterface {
    fun observeCreditAgreements(key: ObserverKey): Promise<Unit, Exception, ArrayList<AppCreditAgreement>>

    fun beginUserValidation(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit>
}
