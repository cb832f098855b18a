/*
 * Asks the user for consent through a modal dialog and reports the answer through a promise.
 * consent() creates the promise, posts the dialog construction to the main executor from inside
 * async, and returns the promise at once. The promise is resolved later by one of the two button
 * handlers: true for accept, false for cancel. The dialog body carries a clickable span over the
 * consent URL that opens it with an ACTION_VIEW intent. buttonAction adapts the handler lambdas to
 * the dialog's button Action interface.
 */
package dk.brarono.okbilistkit.components.models.user.permissions

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.binding.ColorBindings

import app.bootstrap.AppState

import app.dialog.MessageDialog

import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserConsentProviderInterface

import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

/**
 * A NavigationComponent built from the given presenter creator that answers
 * UserConsentProviderInterface's consent request.
 */
class UserConsentProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val userConsentProviderViewController: UserConsentProviderComponentViewControllerCreatorInterface) : NavigationComponent(navigationPresenterCreator), UserConsentProviderInterface {

    /**
     * Returns before the dialog is even built, so callers learn the answer only when a button
     * handler resolves the promise.
     */
    override fun consent(): Promise<Boolean, Exception, Unit> {

        val response = Promise<Boolean, Exception, Unit>()

        this.async {

            // Dialog views have to be created and shown on the main thread, so all construction
            // runs in this posted block rather than directly in the async body.
            ComponentKit.getMainExecutor().execute {

                val messageDialog = MessageDialog()

                // Cancel answers false, accept answers true; both close the dialog.
                val customeButton = MessageDialogViewModel.ButtonViewModel(buttonAction {

                    response.returnValue(false)

                    messageDialog.dismiss()

                }, AppState.appContext.getString(R.string.consentdialog_cancel), false)

                // Cancel and accept get identical text, background and border colours, so the two
                // buttons differ only in label and in their place in the button list.
                ColorBindings.applyColor(dk.brarono.okarrivalkit.R.color.white, customeButton.textColor)
                ColorBindings.applyColor(dk.brarono.okarrivalkit.R.color.color_red_deep, customeButton.backgroundColor)
                customeButton.borderColor.set(ContextCompat.getColor(AppState.appContext, dk.brarono.okarrivalkit.R.color.message_dialog_red_border_color))

                val acceptButton = MessageDialogViewModel.ButtonViewModel(buttonAction {

                    response.returnValue(true)

                    messageDialog.dismiss()

                }, AppState.appContext.getString(R.string.consentdialog_accept), false)

                ColorBindings.applyColor(dk.brarono.okarrivalkit.R.color.white, acceptButton.textColor)
                ColorBindings.applyColor(dk.brarono.okarrivalkit.R.color.color_red_deep, acceptButton.backgroundColor)
                acceptButton.borderColor.set(ContextCompat.getColor(AppState.appContext, dk.brarono.okarrivalkit.R.color.message_dialog_red_border_color))


                val bodyString = AppState.appContext.getString(R.string.consentdialog_body)
                val linkMessage = SpannableString(bodyString)

                val url = AppState.appContext.getString(R.string.consentdialog_url)
                // The span covers the first occurrence of the URL text inside the body, so the
                // body string is expected to contain the URL verbatim. For example, a 20-character
                // URL found at index 35 gets a span from 35 up to 55, exclusive.
                val startIndexOfLink = bodyString.indexOf(url)

                linkMessage.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // The intent is started from the application context rather than an
                        // activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ContextCompat.startActivity(AppState.appContext, intent, null)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The superclass applies the usual link styling, such as the underline,
                        // and the colour is then overridden to white to match the title and
                        // description text set below.
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(AppState.appContext, dk.brarono.okarrivalkit.R.color.white)

                    }
                }, startIndexOfLink, startIndexOfLink + url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val buttonViewModels = listOf(customeButton, acceptButton)


                val message = MessageDialogViewModel(buttonViewModels.toMutableList(), null, false, 0, AppState.appContext.getString(R.string.consentdialog_title), linkMessage, true, true)

                // Title and description text use white, the same colour as the button text and the
                // link span, so all text in the dialog shares one colour.
                message.setBackroundColor(dk.brarono.okarrivalkit.R.color.color_red_deep)
                message.setTitleFontColor(dk.brarono.okarrivalkit.R.color.white)
                message.setDescriptionFontColor(dk.brarono.okarrivalkit.R.color.white)
                message.setBorderColor(dk.brarono.okarrivalkit.R.color.ok_red)

                messageDialog.show(message, false, null)
            }
        }

        return response
    }
}

/** Wraps a block as the dialog button's Action (a plain interface, so a bare lambda doesn't convert). */
private fun buttonAction(block: () -> Unit): MessageDialogViewModel.ButtonViewModel.Action =
    object : MessageDialogViewModel.ButtonViewModel.Action {
        // Each tap runs the wrapped block, which in consent() resolves the promise and dismisses
        // the dialog.
        override fun execute() = block()
    }
