/*
 * Launches the app that AppInstallChecker reports as installed. Otherwise it opens the app's store
 * listing, trying the market scheme before the web page.
 */
package app.carderror

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.bootstrap.SharedApplication
import app.appinstall.AppInstallChecker

/**
 * Start the given app if it is installed, otherwise open its store page
 */
internal class OpenAppIntentAction(private val appInfo: AppInstallChecker) : () -> Unit {

    override fun invoke() {

        if (appInfo.isInstalled) {

            // If there is no current activity or the package has no launch intent, nothing is
            // started.
            val intent = SharedApplication.currentActivity.get()?.packageManager?.getLaunchIntentForPackage(appInfo.packageName
            )
            intent?.let {

                SharedApplication.currentActivity.get()?.startActivity(it)
            }
        } else {
            try {
                // startActivity returns Unit, so the elvis throw fires only when there is no
                // current activity. That case is then routed into the web fallback too.
                SharedApplication.currentActivity.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appInfo.packageName}")))
                    ?: throw ActivityNotFoundException()
            } catch (e: ActivityNotFoundException) {
                SharedApplication.currentActivity.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appInfo.packageName}")))
            }
        }
    }
}
