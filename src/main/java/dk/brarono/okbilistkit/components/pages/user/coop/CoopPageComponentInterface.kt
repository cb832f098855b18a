/*
 * Contract for the coop page: canSelectDradaZa runs or skips the selection flow given a presenter
 * creator and coordinator status, and dradaZaNumber yields an Int index.
 */
package dk.brarono.okbilistkit.components.pages.user.coop

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

interface CoopPageComponentInterface {
    fun canSelectDradaZa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
    ): Promise<Void, Exception, Unit>

    fun dradaZaNumber(): Promise<Int, Exception, Void>
}
