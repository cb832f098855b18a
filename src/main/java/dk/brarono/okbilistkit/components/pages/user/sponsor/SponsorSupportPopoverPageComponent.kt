/*
 * Drives the sponsor support popover: it looks up a single BradaRa by id, lets the user skip or
 * finish updates, and hands the update itself to the sharing component. A lookup returns a fresh
 * promise, which an async block settles after waiting on waitForResult. On failure the user is
 * shown the error through the error handler before the caller sees a generic error.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import android.net.Uri
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharingComponentProtocol
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import app.errorhandling.ErrorHandler
import logging.Logger2
import app.dialog.NavigationPresenterCreator
import app.cardstate.BradaRa

class SponsorSupportPopoverPageComponent(
        val bradaRaComponent: BradaRaComponentInterfaceV2,
        val errorHandler: ErrorHandler,
        val stateComponent: StateComponentInterface,
        val userStoreComponent: UserStoreComponentInterface,
        val universalLinkHandlingComponent: UniversalLinkHandlingComponentInterface,
        val sponsorSharingComponent: SponsorSharingComponentProtocol
) : Component(), SponsorSupportPopoverPageComponentProtocol {

    companion object {

        /**
         * Called only from bradaRaWithId's async block, and each of the three handled result types
         * settles the response once.
         */
        private fun loadBradaRaWithId(
                component: SponsorSupportPopoverPageComponent,
                bradaRaId: Int,
                response: Promise<BradaRa, BradaRaError, Unit>
        ) {
            val bradaRaWaitResult =
                    component.bradaRaComponent
                            .bradaRaWithId(bradaRaId)
                            .waitForResult()

            when (bradaRaWaitResult.resultType) {
                Result.ResultType.SUCCESS -> {
                    response.returnValue(bradaRaWaitResult.value)
                }
                Result.ResultType.ERROR -> {
                    val exception = HandleableException(bradaRaWaitResult.error)
                    // The wrapped error is flagged unhandled and given a fixed message before
                    // showError runs, and all of this happens before the response is rejected.
                    exception.setHandled(false)
                    exception.setErrorMessage("Sponsorstøtte kunne ikke sættes op på nuværende tidspunkt Prøv igen senere.")
                    component.errorHandler.showError(exception)
                    // The caller gets only BradaRaError.unknown(). The original error goes to
                    // the error handler alone.
                    response.returnError(BradaRaError.unknown())
                }
                // Cancellation is passed on without showing any error.
                Result.ResultType.CANCELLED -> response.cancel()
            }
        }
    }

    /**
     * The promise is returned before the lookup settles it.
     */
    override fun bradaRaWithId(id: Int): Promise<BradaRa, BradaRaError, Unit> {
        val promise = Promise<BradaRa, BradaRaError, Unit>()
        async { loadBradaRaWithId(this, id, promise) }

        return promise
    }

    /**
     * Skipping only tells the state component that the launch action was ignored, and nothing is
     * returned.
     */
    override fun dontUpdateBradaRa() {
        Logger2.e("[SponsorSupportSharedPageComponent] [dontUpdateBradaRa]")
        this.stateComponent.ignoredAppLaunchAction()
    }

    override fun completedSponsorUpdates() {
        Logger2.e("[SponsorSupportSharedPageComponent] [completedSponsorUpdates]")
        // Finishing goes through the universal link handler with a fixed relative link, so
        // navigation follows whatever that handler does for it.
        universalLinkHandlingComponent.handleUniversalLinkUrl(Uri.parse("goto?sponsorstoette"))
    }

    /**
     * Pure delegation: all four arguments go to the sharing component, and its promise is returned
     * as is.
     */
    override fun updateBradaRa(
            bradaRaId: Int,
            navigationPresenterCreator: NavigationPresenterCreator,
            userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
            userCreationConfirmedProvider: UserCreationConfirmedProviderInterface
    ) = sponsorSharingComponent.updateBradaRa(
            bradaRaId,
            navigationPresenterCreator,
            userCoordinatorStatus,
            userCreationConfirmedProvider
    )
}
