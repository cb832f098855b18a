/*
 * Decides whether to prompt a logged-out user to log in from the receipts screen, and shows that
 * prompt. showDialogIfNeeded switches to the main executor and asks the component from
 * AppComponentFactory.createReceiptDialog() for shouldShowDialog. On true, it shows a two-button
 * message dialog and records in the "RECEIPT" preferences that the prompt was shown.
 * shouldShowDialog blocks inside an async block on the app type and login state, so business apps
 * and unresolved app types never see the prompt.
 */
package shape.dk.okbil.pages.user.receipts

import android.content.Context
import android.content.SharedPreferences
import app.bootstrap.AppTypeProvider
import app.di.AppComponentFactory
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.AppKind
import app.dialog.MessageDialog
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator

/**
 * This component is used to handle receipt screen dialogs.
 */
class ReceiptDialogComponent(private val appConfigurationComponent: AppTypeProvider) : Component() {

    companion object {
        /**
         * Once this is true in the "RECEIPT" preferences, shouldShowDialog resolves false until
         * the flag is cleared.
         */
        const val RECEIPT_PROMPT_ALREADY_SHOWN_KEY = "RECEIPT_PROMPT_ALREADY_SHOWN_KEY"
    }

    /**
     * A private preferences file opened from the application context when the component is
     * constructed.
     */
    private var sharedPrefs: SharedPreferences =

        CustomApplication.context.getSharedPreferences("RECEIPT", Context.MODE_PRIVATE)

    /**
     * Gets a promise regarding whether to show the dialog.
     */
    private fun shouldShowDialog(): Promise<Boolean, Exception, Unit> {
        // Inside the async block, each waitForResult call blocks until the awaited promise
        // settles. The promise always succeeds with a Boolean.
        return async<Boolean, Exception, Unit> { _ ->
            val appType = appConfigurationComponent.fetchAppType().waitForResult().value
                ?: return@async success(false)

            // Business builds never get the prompt. A null app type has already resolved false
            // just above.
            if (appType == AppKind.business) {
                return@async success(false)
            }
            // A null login result counts as logged out, which allows the prompt.
            val isUserLoggedIn = AppComponentFactory.userStore().isUserLoggedIn().waitForResult().value
                ?: false
            val alreadyShown = sharedPrefs.getBoolean(RECEIPT_PROMPT_ALREADY_SHOWN_KEY, false)

            // Logged out and not yet shown gives true. Logged in, or already shown, gives false.
            return@async success(!isUserLoggedIn && !alreadyShown)
        }
    }

    /**
     * Runs a check whether a dialog should be shown and displays the dialog if needed.
     */
    fun showDialogIfNeeded() {
        // shouldShowDialog is called on the instance from the factory, but the shown flag is
        // written through this instance's preferences. Both use the same "RECEIPT" file.
        ComponentKit.getMainExecutor().execute {
            AppComponentFactory.createReceiptDialog().shouldShowDialog().onMainResult { result ->

                val messageDialog = MessageDialog()

                val shouldShowDialog = result.value
                if (shouldShowDialog) {
                    // The confirm button only closes the dialog. The same object is passed again
                    // as the second argument of MessageDialogViewModel below.
                    val confirm = MessageDialogViewModel.ButtonViewModel(
                        MessageDialogViewModel.ButtonViewModel.Action {
                            messageDialog.dismiss()
                        },
                        CustomApplication.context.resources.getString(R.string.receipt_login_dialog_confirm_button),
                        R.color.receipt_button_light
                    )

                    // The button held in `dismiss` is the one that, after closing the dialog,
                    // starts the manual login flow.
                    val dismiss =
                        MessageDialogViewModel.ButtonViewModel(
                            MessageDialogViewModel.ButtonViewModel.Action {

                                messageDialog.dismiss()

                                // Start the manual login flow in a card popover.
                                val creator = DaldaTraCreator()
                                // Each tap builds a fresh creator, navigation stack and receiver.
                                // The one creator instance is shared by the presenter and the
                                // receiver.
                                val presenter = NavigationPresenterCreator(creator, NavigationStack(), false)
                                val receiver = UserCoordinatorStatusComponent(creator)

                                AppComponentFactory.createUserPermissionService().isLoggedIn(
                                    LoginReason.manual,
                                    presenter,
                                    receiver
                                )
                            },
                            CustomApplication.context.resources.getString(R.string.receipt_login_dialog_dismiss_button),
                            R.color.receipt_button_dark
                        )

                    val dialog = MessageDialogViewModel(
                        mutableListOf(confirm, dismiss),
                        confirm,
                        true,
                        R.drawable.ic_ok_icon_login,
                        CustomApplication.context.resources.getString(R.string.receipt_login_dialog_title),
                        CustomApplication.context.resources.getString(R.string.receipt_login_dialog_body),
                        true,
                        false
                    )
                    messageDialog.show(dialog, false, null)

                    // The flag is written as soon as the dialog is shown, whichever button is
                    // pressed later. apply updates the in-memory value at once and writes to disk
                    // in the background.
                    sharedPrefs.edit().putBoolean(RECEIPT_PROMPT_ALREADY_SHOWN_KEY, true).apply()
                }
            }
        }
    }
}
