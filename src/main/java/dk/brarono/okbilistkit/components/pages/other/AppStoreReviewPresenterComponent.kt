/*
 * Asks the user to review the app and, if they agree, opens the app's Google Play listing.
 * showPrompt builds a two-button MessageDialog on the main executor. The decline button only
 * dismisses and logs; the accept button goes through goToAppStoreFromPrompt, which dismisses,
 * calls goToAppStore and then logs. goToAppStore launches from the activity held in
 * AppState.currentActivity, so nothing opens when that is empty.
 */
package dk.brarono.okbilistkit.components.pages.other

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.bootstrap.AppState
import app.dialog.MessageDialog
import app.dialog.MessageDialog as MessageViewModel
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPresenterComponentProtocol
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import logging.Logger2
import java.io.IOException

class AppStoreReviewPresenterComponent : Component(), AppStoreReviewPresenterComponentProtocol {

    /**
     * Resolves on a background task with the negation of AppState.debugEnabled; nothing here
     * rejects with IOException.
     */
    override fun isAppForeground(): Promise<Boolean, IOException, Unit> {

        val response = Promise<Boolean, IOException, Unit>()

        async {
            val isForeground = ! AppState.debugEnabled
            response.returnValue(isForeground)
        }

        return response
    }

    override fun showPrompt() {
        // Dialogs must be built and shown on the Android main thread, so the whole build is posted
        // to the main executor and callers may invoke this from any thread.
        ComponentKit.getMainExecutor().execute {
            // Created first so both button actions can capture it and dismiss it.
            val messageDialog = MessageDialog()
            val defaultButton = MessageViewModel.ButtonViewModel(
                object : MessageViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        messageDialog.dismiss()
                        Logger2.log("[AppStoreReviewComponent] [showPrompt] [goToAppStore] false")
                    }
                },
                "Nej tak",
                true
            )
            // Decline is listed first and is also passed as the dialog's default button.
            val buttons = mutableListOf<MessageViewModel.ButtonViewModel>().apply {
                add(defaultButton)
                add(
                    MessageViewModel.ButtonViewModel(
                        object : MessageViewModel.ButtonViewModel.Action {
                            override fun execute() {
                                goToAppStoreFromPrompt(messageDialog)
                            }
                        },
                        "Gå til Google Play",
                        false,
                        true
                    )
                )
            }

            val messageViewModel = MessageViewModel(
                buttons,
                defaultButton,
                true,
                R.drawable.kort_ikon_anmeld,
                AppState.appContext.getString(R.string.review_prompt_head),
                AppState.appContext.getString(R.string.review_prompt_text),
                true,
                true
            )

            messageDialog.show(
                messageViewModel,
                false,
                null
            )
        }

    }

    /**
     * Dismisses before leaving the app, and logs true to pair with the decline button's false.
     */
    private fun goToAppStoreFromPrompt(messageDialog: MessageDialog) {
        messageDialog.dismiss()
        goToAppStore()
        Logger2.log("[AppStoreReviewComponent] [showPrompt] [goToAppStore] true")
    }

    fun goToAppStore() {
        val appPackageName = AppState.appContext.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appPackageName}")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }

        (AppState.currentActivity.get() as BaseActivity?)?.let { activeActivity ->
            try {
                // The store intent is tried first; startActivity throws ActivityNotFoundException
                // when no app handles the market scheme.
                activeActivity.startActivity(intent)
            } catch ( e : ActivityNotFoundException ) {
                // No store app installed, fall back to the web page
                activeActivity.startActivity(
                    Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id=${appPackageName}")
                    )
                )
            }
        }

    }

}
