/*
 * Hosts a web-based identity validation inside a card step. setup installs a WebViewClient that
 * hides the loading indicator when a page finishes and answers requests whose path contains
 * changeResponseAndSubmit locally instead of loading them. validateUser creates a fresh promise,
 * URL-decodes the validation HTML into url, and wraps the promise together with the popover
 * visibility flag in a NemIdJavascriptInterface. A back press or a collapsing drag fails whichever
 * promise is current with an unknown error. setPopoverVisibilityObservable must run before
 * validateUser for the interface to receive a non-null flag.
 */
package shape.dk.okbil.pages.user_login

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import binding.bindColor
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.ValidationProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent
import java.net.URISyntaxException
import java.net.URLDecoder

class ValidationNavigationStepViewModel : DaldaTraViewModel.CardItem, ValidationProviderNavigationStepInterface {

    override val navigationIdentifier = "ValidationNavigationStepViewModel"

    /**
     * Set only through setPopoverVisibilityObservable, and read when validateUser builds the
     * JavaScript interface.
     */
    private var isVisible: ObservableBoolean? = null

    var url = ObservableField<String>()
    var webClient = ObservableField<WebViewClient>()
    var nemIdJavascriptInterface = ObservableField<NemIdJavascriptInterface>()
    val isLoadingVisible = ObservableBoolean()

    /**
     * Starts as a promise that no caller was given, so a back press before validateUser fails only
     * that one; each validateUser call replaces it.
     */
    private var validationPromise = Promise<Data, UserValidationError, Unit>()

    /**
     * True only when the URL parses and its path contains the changeResponseAndSubmit marker. For
     * example, a path ending in /login/changeResponseAndSubmit gives true, while one ending in
     * /login gives false.
     */
    private fun isLogonRedirect(url: String?): Boolean {
        try {
            val uri: Uri? = Uri.parse(url)
            val isLogonRedirect = uri != null && uri.path !=null && uri.path?.contains("changeResponseAndSubmit") == true
            if (isLogonRedirect) {
                return true
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

        return false
    }


    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        validationPromise.returnError(UserValidationError.unknown())
        return false
    }

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, daldaTraDialog: BottomSheetState?) {
        daldaTraHeaderViewModel?.buttonVisible?.set(false)
        daldaTraHeaderViewModel?.errorVisible?.set(true)
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.arrow_red)
        daldaTraHeaderViewModel?.backgroundColor?.let { it bindColor R.color.profile_red }
        daldaTraHeaderViewModel?.tipVisible?.set(false)
        daldaTraHeaderViewModel?.closeVisible?.set(false)
        daldaTraHeaderViewModel?.secondaryIconResource?.set(R.drawable.ic_nem_id_logo)

        PaymentComponent.sendEvent(PaymentComponent.Event.ValidationScreen)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        when(dialogState) {
            is BottomSheetState.DragToCollapsedState -> {
                handleBackPressEvent(null)
            }
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(isVisible: ObservableBoolean?) {
        this.isVisible = isVisible
    }

    override fun setup() {
        // Loading stays visible until the first onPageFinished callback clears it.
        isLoadingVisible.set(true)
        webClient.set(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                isLoadingVisible.set(false)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                isLogonRedirect(failingUrl)
            }

            override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
                // A non-null response makes the WebView use it instead of fetching the URL, so
                // matching requests never reach the network; other URLs fall through to the
                // default handling.
                return if (isLogonRedirect(url)) {
                    WebResourceResponse(
                        "test",
                        "test",
                        null
                    )
                } else {
                    super.shouldInterceptRequest(view, url)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun validateUser(createInitializationValidationResult: CreateInitializationValidationResult): Promise<Data, UserValidationError, Unit> {
        // A new promise is made for each call, so the JavaScript interface set below and later
        // back presses both act on this call's promise.
        validationPromise = Promise<Data, UserValidationError, Unit>()

        // The validation HTML arrives URL-encoded and is decoded before being published through
        // url.
        url.set(URLDecoder.decode(createInitializationValidationResult.registerValidationInitializeResponse.validationHTML))

        nemIdJavascriptInterface.set(
            NemIdJavascriptInterface(validationPromise, isVisible)
        )
        return validationPromise
    }
}
