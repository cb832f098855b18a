/*
 * Declares the one operation that gives a sponsor club to the user's payment methods and reports
 * success, failure or cancellation through a promise whose success value is Unit.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.dialog.NavigationPresenterCreator

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

interface SponsorSharingComponentProtocol
{
	fun updateBradaRa(bradaRaId: Int, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface, userCreationConfirmedProvider: UserCreationConfirmedProviderInterface): Promise<Unit, Exception, Unit>
}
