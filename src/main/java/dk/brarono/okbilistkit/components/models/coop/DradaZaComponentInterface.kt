package dk.brarono.okbilistkit.components.models.coop

import app.cardstate.CardIndex
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.DradaZaError
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

/**
 * The user's coop membership: the stored membership number, saving a new one, and whether a
 * membership may be chosen now (the user is logged in, running the login flow when not).
 */
interface DradaZaComponentInterface {
    fun dradaZa(): Promise<CardIndex, DradaZaError, Unit>
    fun saveDradaZa(number: Int): Promise<Void, DradaZaError, Unit>
    fun canSelectDradaZa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit>
}
