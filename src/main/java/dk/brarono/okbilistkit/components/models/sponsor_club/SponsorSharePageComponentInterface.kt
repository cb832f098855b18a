package dk.brarono.okbilistkit.components.models.sponsor_club

import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

/**
 * The sponsor support page: whether a sponsor club may be chosen (logging in first when needed),
 * choosing one, and the page itself as it changes.
 */
interface SponsorSharePageComponentInterface {
    fun canSelectBradaRa(
        navigation: NavigationPresenterCreator,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): Promise<SponsorUpdateState, Exception, Unit>

    fun changeOtherPaymentMethodsBradaRa(
        navigation: NavigationPresenterCreator,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): Promise<SponsorUpdateState, Exception, Unit>

    fun selectBradaRa(
        navigation: NavigationPresenterCreator,
        int: Int,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface,
        loginCreationComponent: UserCreationConfirmedProviderInterface
    ): Promise<Unit, Exception, Unit>

    fun observePage(key: ObserverKey): Promise<Unit, Exception, SponsorSupportPage?>
}
