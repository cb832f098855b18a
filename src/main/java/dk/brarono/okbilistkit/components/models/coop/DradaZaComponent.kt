package dk.brarono.okbilistkit.components.models.coop

import app.cardstate.CardIndex
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.permissions.UserPermissionServiceProviderInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okdevicekit.entities.errors.DradaZaError

/**
 * The user's coop membership, kept by the device (the configuration's service provider). Saving
 * a membership fails, the failure is shown through the configuration's error handler.
 */
class DradaZaComponent(
    private val configurationProvider: DradaZaComponentConfigurationProviderInterface,
    private val userPermissionService: UserPermissionServiceProviderInterface
) : Component(), DradaZaComponentInterface {

    override fun dradaZa(): Promise<CardIndex, DradaZaError, Unit> {
        return configurationProvider.serviceProvider.dradaZa()
    }

    override fun saveDradaZa(number: Int): Promise<Void, DradaZaError, Unit> {
        return async { _ ->
            val result = configurationProvider.serviceProvider.saveDradaZa(number).waitForResult()
            val error = result.error
            if (error != null) {
                configurationProvider.genericErrorHandler.showError(error).waitForResult()
                return@async error(error)
            }
            success(null)
        }
    }

    /**
     * A membership is chosen by a logged-in user; the login flow runs when nobody is.
     */
    override fun canSelectDradaZa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit> {
        return userPermissionService.isLoggedIn(LoginReason.changeCoop, navigationPresenterCreator, userCoordinatorStatus)
    }
}
