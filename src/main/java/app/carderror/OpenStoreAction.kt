/*
 * Sends the user to this app's own store listing, using the package name from
 * SharedApplication.context.
 */
package app.carderror

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.bootstrap.SharedApplication

/**
 * Open the store for the current app
 */
object OpenStoreAction : () -> Unit {
    override fun invoke() {
        try {
            SharedApplication.currentActivity.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${SharedApplication.context.packageName}")))
                ?: throw ActivityNotFoundException()
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity handles the market URI or there is no current activity.
            // With no activity, this line also does nothing.
            SharedApplication.currentActivity.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${SharedApplication.context.packageName}")))
        }
    }
}
