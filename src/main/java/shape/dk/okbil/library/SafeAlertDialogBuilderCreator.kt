package shape.dk.okbil.library

import androidx.appcompat.app.AlertDialog
import app.bootstrap.AppState
import app.util.date.ObserverKey
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import shape.dk.okbil.CustomApplication

/**
 * Helper for instanciating an alert dialog builder from Activity, but the Activity might not be created yet.
 * Then the builder will be created, when the Activity is created.
 */
class SafeAlertDialogBuilderCreator(private val onBuildComplete: (AlertDialog.Builder, BaseActivity) -> Unit) {

    var observerKey : ObserverKey? = null

    init {
        // Runs later on the main executor, so the constructor returns before onBuildComplete can
        // run.
        ComponentKit.getMainExecutor().execute {
            val activity = CustomApplication.currentActivity.get()
            // The launch activity does not count. The builder waits for the next activity that is
            // created.
            if (activity != null && activity !is BrandedLaunchActivity) {
                create(activity)
            } else {
                observerKey = ObserverKey()
                AppState.sessionCache.put(observerKey, { createdActivity: BaseActivity? ->
                    if (createdActivity != null) {
                        create(createdActivity)
                    }
                })
            }
        }
    }

    private fun create(activity: BaseActivity) {
        onBuildComplete.invoke(SafeAlertDialogBuilder(activity), activity)
    }
}
