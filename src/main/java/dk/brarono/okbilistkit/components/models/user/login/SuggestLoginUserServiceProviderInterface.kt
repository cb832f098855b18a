/*
 * Declares a service that shows a login suggestion and promises the user's LoginDecision, or an
 * Exception if the suggestion fails.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

interface SuggestLoginUserServiceProviderInterface {
    fun showLoginSuggestion(navigationPresenterCreator: NavigationPresenterCreator,
                            userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<LoginDecision, Exception, Unit>
}
