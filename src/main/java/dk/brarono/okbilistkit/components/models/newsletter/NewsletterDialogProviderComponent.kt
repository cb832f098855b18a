/*
 * Shows a newsletter sign-up prompt and reports the user's choice through a promise.
 * showNewsletterDialog returns an unresolved promise at once, then builds a two-button
 * MessageDialog on the main executor. The no thanks button and the close listener resolve the
 * promise as declined. The subscribe button starts a sign-up through the injected request
 * component, and the promise resolves as accepted only once that sign-up succeeds. The view model
 * and the presenter are kept in fields so that the sign-up helpers and dismissNewsletterDialog can
 * reach the dialog later.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import app.bootstrap.AppState
import app.dialog.MessageDialog
import app.ui.DialogPresenter
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

class NewsletterDialogProviderComponent(
    private val newsletterRequestComponent: NewsLetterRequestComponentInterface,
) : Component(), NewsletterDialogProviderComponentInterface {

    /**
     * Kept so that sign-up can switch the dialog's loading state; it stays null until the block in
     * createDialog has run on the main executor.
     */
    private var messageDialogViewModel: MessageDialog? = null
    /**
     * Presenter of the current dialog; each showNewsletterDialog call replaces it, and dismissing
     * while it is still null does nothing.
     */
    private var messageDialog: DialogPresenter? = null

    /**
     * The returned promise only ever resolves to declined or accepted; nothing in this class
     * rejects it.
     */
    override fun showNewsletterDialog(): Promise<NewsletterAction, Exception, Unit> {
        val promise = Promise<NewsletterAction, Exception, Unit>()
        async {
            createDialog(promise)
        }
        return promise
    }

    override fun dismissNewsletterDialog() {
        async {
            dismissDialog()
        }
    }

    private fun createDialog(promise: Promise<NewsletterAction, Exception, Unit>) {
        // The dialog is built and shown on the main thread
        ComponentKit.getMainExecutor().execute {
            messageDialog = DialogPresenter()
            // The decline button must stay first, because buttons[0] is also passed below as the
            // dialog's dismiss button.
            val buttons: List<MessageDialog.ButtonViewModel> = listOf(
                MessageDialog.ButtonViewModel(
                    buttonAction {
                        // Declining resolves the promise directly and closes the dialog, and no
                        // request is sent.
                        promise.returnValue(NewsletterAction.declined)
                        messageDialog?.dismiss()
                    },
                    AppState.appContext.getString(R.string.no_thanks),
                    R.color.message_dialog_button_color,
                )
                    .also {
                        it.setBackgroundColor(R.color.color_red_deep)
                        it.setBorderColor(R.color.message_dialog_red_border_color)
                    },
                MessageDialog.ButtonViewModel(
                    buttonAction { startSignUp(promise) },
                    AppState.appContext.getString(R.string.newsletter_subscribe_button_text),
                    R.color.white,
                )
                    .also {
                        // The subscribe button gets the same red styling; its action leaves
                        // resolving the promise to startSignUp.
                        it.setBackgroundColor(R.color.color_red_deep)
                        it.setBorderColor(R.color.message_dialog_red_border_color)
                    }
            )
            // app.dialog.MessageDialog's constructor is positional: buttons, dismiss button,
            // cancelable, image, title, description, image at the top, title padding.
            messageDialogViewModel = MessageDialog(
                buttons.toMutableList(),
                buttons[0],
                true,
                R.drawable.newsletter_circle_artwork,
                AppState.appContext.getString(R.string.newsletter_prompt_head),
                AppState.appContext.getString(R.string.newsletter_prompt_text),
                true,
                true,
            ).also { dialog ->
                dialog.setBackroundColor(R.color.color_red_deep)
                dialog.setTitleFontColor(R.color.white)
                dialog.setDescriptionFontColor(R.color.white_85)
                dialog.setBorderColor(R.color.message_dialog_red_border_color)
                dialog.setLoadingColor(R.color.white)
            }

            // The !! relies on the view model being assigned just above in this same block. The
            // close listener acts exactly like the no thanks button: it resolves declined and
            // dismisses.
            messageDialog?.show(
                dialog = messageDialogViewModel!!,
                closable = false,
                closeListener = { promise.returnValue(NewsletterAction.declined); messageDialog?.dismiss() },
            )
        }
    }

    /**
     * Reached through dismissNewsletterDialog; it leaves the promise as it is, so dismissing this
     * way resolves nothing.
     */
    private fun dismissDialog() = messageDialog?.dismiss()

    companion object {
        // These helpers are private extensions in the companion, so they reach the instance's
        // private fields through the receiver. startSignUp puts the dialog into its loading state
        // before sending the request, then passes the result to handleSignUpResult.
        private fun NewsletterDialogProviderComponent.startSignUp(response: Promise<NewsletterAction, Exception, Unit>) {
            this@startSignUp.messageDialogViewModel?.startLoading()
            this@startSignUp.newsletterRequestComponent.signUpForNewsletter().onMainResult { result ->
                handleSignUpResult(response, result)
            }
        }

        private fun NewsletterDialogProviderComponent.handleSignUpResult(
            response: Promise<NewsletterAction, Exception, Unit>,
            result: Result<Device, Exception>,
        ) {
            // On failure the dialog stays open and the promise is not resolved here. Loading is
            // cleared only for DeviceError.unknown, which is the error NewsletterRequestComponent
            // returns when there is no device or no update result.
            if (result.error != null) {
                if (result.error is DeviceError.unknown) this@handleSignUpResult.messageDialogViewModel?.stopLoading()
            } else {
                // On success the dialog is dismissed first, then the promise resolves as accepted.
                this@handleSignUpResult.messageDialog?.dismiss()
                response.returnValue(NewsletterAction.accepted)
            }
        }
    }
}

/** Wraps a block as the dialog button's Action (a plain interface, so a bare lambda doesn't convert). */
private fun buttonAction(block: () -> Unit): MessageDialog.ButtonViewModel.Action =
    object : MessageDialog.ButtonViewModel.Action {
        // Each press runs the wrapped block.
        override fun execute() = block()
    }
