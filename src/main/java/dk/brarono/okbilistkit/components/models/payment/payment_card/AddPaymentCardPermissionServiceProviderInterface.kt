/*
 * Checks whether the user may add a payment card, given a navigation presenter creator and the
 * user coordinator status; AddPaymentCardComponent forwards its own check here unchanged.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

interface AddPaymentCardPermissionServiceProviderInterface {
    fun canAddPaymentCard(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit>
}
