/*
 * Defines the popover's operations: id lookup, skip, finish and the update call. Unlike the
 * overview's selection check, the update call takes a non-null
 * UserCreationConfirmedProviderInterface.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import app.dialog.NavigationPresenterCreator
import app.cardstate.BradaRa

interface SponsorSupportPopoverPageComponentProtocol {
    /**
     * Lookup failures come back as BradaRaError.
     */
    fun bradaRaWithId(id: Int): Promise<BradaRa, BradaRaError, Unit>
    /**
     * Fire-and-forget, with no result reported back.
     */
    fun dontUpdateBradaRa()
    fun completedSponsorUpdates()
    /**
     * Completion carries Unit, so success only signals that the update finished.
     */
    fun updateBradaRa(
        bradaRaId: Int,
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
        userCreationConfirmedProvider: UserCreationConfirmedProviderInterface
    ): Promise<Unit, Exception, Unit>
}
