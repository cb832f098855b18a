/*
 * Declares what the sponsor overview page needs: bonus text, sponsor clubs, a selection check and
 * the feature switch state. Each is delivered as a Promise with value, error and progress types.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import java.io.IOException
import app.dialog.NavigationPresenterCreator

interface SponsorOverviewPageComponentInterface {
    fun sponsorBonusDescription(): Promise<String, Exception, Unit>
    fun sponsorClubs(): Promise<List<PaymentMethodBradaRa>, BradaRaError, Void>
    fun canSelectBradaRa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
        userCreationConfirmedProvider: UserCreationConfirmedProviderInterface?
    ): Promise<Void, Exception, Unit>

    /**
     * The status arrives on the progress channel, and the Void value type carries no result.
     */
    fun bradaRaFeatureStatus(): Promise<Void, IOException, BradaRaFeatureStatus>
}
