/*
 * Shows a sponsor popup and runs a sponsor update from its action, reporting the outcome back
 * through pageComponent. present() looks up the bradaRa for sponsorId, fills the title, body and
 * action text with its name, and posts the dialog to the main executor. One of the dialog's two
 * callbacks goes to endSponsorUpdateFlow and the other to updateSponsorClubs. updateSponsorClubs
 * builds login and navigation helpers, hands them to pageComponent.updateBradaRa and, on success
 * or failure, reports to pageComponent and dismisses the dialog. A single ObservableBoolean,
 * shared by the dialog item and the update, marks the update as running.
 */
package shape.dk.okbil.pages.user.sponsor

import androidx.databinding.ObservableBoolean
import navigation.DialogCategory
import app.dialog.ClubDialogItem
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorSupportPopoverPageComponentProtocol
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.flow.OnboardingPageComponent
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import app.dialog.MessageDialog

class SponsorSupportSharedPresenterComponent(
    val pageComponent: SponsorSupportPopoverPageComponentProtocol,
    val sponsorId: Int
) : Component(), SponsorSupportSharedPresenterComponentProtocol {

    companion object {
        val testId = 562343
    }

    override fun present() {
        // If bradaRaWithId yields no value, present returns before any string or dialog is built,
        // so nothing is shown.
        val bradaRa = pageComponent.bradaRaWithId(
            this.sponsorId
        ).waitForResult().value ?: return
        val dialogTitle = CustomApplication.context.getString(
            R.string.SPONSOR_SHARING_SHARED_URL_POPUP_TITLE
        )
        val dialogBody = CustomApplication.context.getString(
            R.string.SPONSOR_SHARING_SHARED_URL_POPUP_BODY,
            bradaRa.name
        )
        val dialogActionTitle = CustomApplication.context.getString(
            R.string.SPONSOR_SHARING_SHARED_URL_POPUP_ACTION_TITLE,
            bradaRa.name
        )
        val messageDialog = MessageDialog()
        val isLoading = ObservableBoolean(false)
        // The first callback ends the flow and the second starts the update; both capture this
        // messageDialog and isLoading, so the update can dismiss this same dialog and drive its
        // loading state.
        val clubDialogItem = ClubDialogItem(
            isLoading,
            dialogTitle,
            dialogBody,
            dialogActionTitle,
            R.drawable.stoette_artwork_stoet,
            { endSponsorUpdateFlow(messageDialog) },
            {
                updateSponsorClubs(isLoading, messageDialog)
            }
        )

        ComponentKit.getMainExecutor().execute {
            // The trailing lambda only dismisses and does not call dontUpdateBradaRa, so closing
            // the dialog this way reports nothing to pageComponent.
            messageDialog.show(clubDialogItem, false) { messageDialog.dismiss() }
        }
    }

    /**
     * Cancel and a failed update both end here, so pageComponent is told dontUpdateBradaRa in
     * either case.
     */
    private fun endSponsorUpdateFlow(messageDialog: MessageDialog) {
        pageComponent.dontUpdateBradaRa()
        messageDialog.dismiss()
    }

    private fun goToSponsorOverview(messageDialog: MessageDialog) {
        pageComponent.completedSponsorUpdates()
        messageDialog.dismiss()
    }

    private fun updateSponsorClubs(isLoading: ObservableBoolean, messageDialog: MessageDialog) {
        // One dialogCreator is shared by the presenter creator and the coordinator, and each call
        // builds a fresh NavigationStack.
        val dialogCreator =
            DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Login))
        val presenterCreator =
            NavigationPresenterCreator(dialogCreator, NavigationStack(), false)
        val userLoginCreationComponent =
            UserLoginCreationComponent(presenterCreator, OnboardingPageComponent(LoginReason.changeSponsor))
        val userCoordinatorComponent = UserCoordinatorStatusComponent(dialogCreator)

        val updateSponsorPromise = pageComponent.updateBradaRa(
            sponsorId,
            presenterCreator,
            userCoordinatorComponent,
            userLoginCreationComponent
        )
        // isLoading is raised after updateBradaRa returns and is cleared in both the value and the
        // error handler, so it does not stay set once a result arrives.
        isLoading.set(true)
        updateSponsorPromise.onMainValue {
            goToSponsorOverview(messageDialog)
            isLoading.set(false)
        }
        updateSponsorPromise.onMainError {
            endSponsorUpdateFlow(messageDialog)
            isLoading.set(false)
        }
    }
}
