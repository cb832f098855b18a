/*
 * Answers whether a BradaRa may be selected by delegating to the configured user service
 * provider's login check with LoginReason.changeSponsor. The navigation presenter creator and the
 * coordinator status are passed through unchanged. That check's promise is returned directly, so
 * its success, error or progress is the permission answer, with no extra handling.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaPermissionServiceProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

class BradaRaPermissionServiceProvider(
    private val dependencies: BradaRaPermissionServiceProviderConfigurationProviderInterface
) : Component(),
    BradaRaPermissionServiceProviderInterface {

    override fun canSelectBradaRa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit> {

        return dependencies.bradaRaUserServiceProvider.isLoggedIn(
            LoginReason.changeSponsor,
            navigationPresenterCreator,
            userCoordinatorStatus
        )
    }
}
