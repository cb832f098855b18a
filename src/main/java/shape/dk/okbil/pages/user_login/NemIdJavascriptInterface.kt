/*
 * Acts as a JavaScript bridge for a login web page and turns each message the page posts into a
 * step of a promise. onResponse sorts messages into three cases. The awaiting-approval callback
 * opens the external key app when it is installed. The cancel code rejects the promise as
 * cancelled. Any other text is taken as the result: it shows the card and resolves the promise
 * with that text.
 */
package shape.dk.okbil.pages.user_login

import android.content.pm.PackageManager
import android.webkit.JavascriptInterface
import androidx.databinding.ObservableBoolean
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError
import shape.dk.okbil.CustomApplication

class NemIdJavascriptInterface(private val promise: Promise<Data, UserValidationError, Unit>, private val isVisible: ObservableBoolean?) {

    private val cancelErrorCode = "Q0FOMDAy"
    private val awaitingAppApprovalCallback = "AwaitingAppApprovalCallback"
    private val nemIdPackageName = "dk.e_nettet.mobilekey.everyone"
    private val nemIdAppRequestCode = 999

    private fun deviceHasSecondFactor(): Boolean {
        return try {
            // This is false when there is no current activity. It is also false when
            // getPackageInfo throws NameNotFoundException because the package is not installed.
            CustomApplication.currentActivity.get()?.packageManager?.getPackageInfo(nemIdPackageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Opens the key app so the user can approve the pending request there
    private fun startSecondFactor() {
        val activity = CustomApplication.currentActivity.get() ?: return

        activity.packageManager.getLaunchIntentForPackage(nemIdPackageName)?.apply {
            // Clears every flag the launch intent came with, then starts it for a result under
            // request code 999.
            flags = 0
        }?.let {
            activity.startActivityForResult(it, nemIdAppRequestCode)
        }
    }

    /**
     * Without this annotation the method cannot be called from JavaScript in the WebView.
     */
    @JavascriptInterface
    fun onResponse(message: String) {
        when (message) {
            // If the key app is missing, nothing happens and the promise stays pending.
            awaitingAppApprovalCallback -> if (this.deviceHasSecondFactor()) {
                this.startSecondFactor()
            }
            cancelErrorCode -> promise.returnError(UserValidationError.cancelled())
            else -> {
                // The card is made visible before the promise resolves.
                isVisible?.let {
                    it.set(true)
                }
                promise.returnValue(Data(message))
            }
        }
    }

}
