/*
 * Declares the check that decides whether a sponsor club may be selected. It is given a presenter
 * creator and the user coordinator status, and answers through a promise. The component forwards
 * its own check here unchanged.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

    interface BradaRaPermissionServiceProviderInterface {
        fun canSelectBradaRa(
            navigationPresenterCreator: NavigationPresenterCreator,
            userCoordinatorStatus: UserCoordinatorStatusComponentInterface
        ) : Promise<Void, Exception, Unit>
    }
