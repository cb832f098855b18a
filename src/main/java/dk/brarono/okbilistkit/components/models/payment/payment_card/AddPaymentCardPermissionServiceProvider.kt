package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.permissions.UserPermissionServiceProviderInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

/**
 * A payment card is added by a logged-in user with an address; the login flow runs when nobody is
 * logged in, and the address step when the user has no address.
 */
class AddPaymentCardPermissionServiceProvider(
    private val userPermissionService: UserPermissionServiceProviderInterface
) : AddPaymentCardPermissionServiceProviderInterface {

    override fun canAddPaymentCard(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit> =
        userPermissionService.isLoggedInAndHasAddress(LoginReason.addPaymentCard, navigationPresenterCreator, userCoordinatorStatus)
}
