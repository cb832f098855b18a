/*
 * Shows a one-button notice when the app's demo mode is switched on or off, and restarts the app
 * once the notice is acknowledged. informWillActivate and informWillDeactivate each post work to
 * the main executor. That work stores an ActivityInitializer callback in AppState.sessionCache
 * under this instance's single observerKey, so both directions use one key. When that callback is
 * later called with a non-null activity, createDialog shows the message. Its OK action, byebye,
 * dismisses the dialog and calls restart, which relaunches BrandedLaunchActivity through an alarm
 * and ends the process.
 */
package shape.dk.okbil.pages.app_demo

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoActivationInformerInterface
import dk.brarono.sharedapplication.ui.activities.BaseActivity

import app.util.date.ObserverKey
import app.dialog.MessageDialog
import app.dialog.MessageDialog as MessageDialogModel
import app.dialog.MessageDialog.ButtonViewModel
import app.ui2.ActivityInitializer as ActivityInitializerCallback
import app.bootstrap.AppState

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.BrandedLaunchActivity

class AppDemoActivationInformer : AppDemoActivationInformerInterface {

    /**
     * Holds the most recently created dialog so byebye can dismiss it; each createDialog call
     * replaces it.
     */
    private var messageDialog : MessageDialog? = null
    private val observerKey: ObserverKey = ObserverKey()

    private fun runWillDeactivate(informer: AppDemoActivationInformer) {
        val observerKey: ObserverKey = informer.observerKey
        // A null activity leaves the dialog unshown, and the callback is not stored again here.
        val activityInitializerCallback: ActivityInitializerCallback = ActivityInitializerCallback {
            activity ->
            run {
                if (activity != null) {
                    informer.createDialog(
                        R.string.demo_mode_message_head_deactivate,
                        R.string.demo_mode_message_text_deactivate
                    )
                }
            }
        }

        AppState.sessionCache.put(observerKey, activityInitializerCallback)
    }

    private fun runWillActivate(informer: AppDemoActivationInformer) {
        val activityInitializerCallback: ActivityInitializerCallback = ActivityInitializerCallback {
            activity ->
            runWillActivateCallback(informer, activity)
        }
        val observerKey: ObserverKey = informer.observerKey
        AppState.sessionCache.put(observerKey, activityInitializerCallback)
    }

    /**
     * Behaves the same as the deactivate lambda; only the two string resources differ.
     */
    private fun runWillActivateCallback(informer: AppDemoActivationInformer, activity: BaseActivity?) {
        if (activity == null) {
            return
        }
        informer.createDialog(
            R.string.demo_mode_message_head_activate,
            R.string.demo_mode_message_text_activate
        )
    }

    override fun informWillActivate() {
        // The cache write happens later on ComponentKit's main executor, not inside this call.
        ComponentKit.getMainExecutor().execute(
            Runnable {
                runWillActivate(
                    this
                )
            }
        )
    }

    override fun informWillDeactivate() {
        ComponentKit.getMainExecutor().execute(
            Runnable {
                runWillDeactivate(
                    this
                )
            }
        )
    }

    private fun createDialog(titleId: Int, textId: Int) {
        messageDialog = MessageDialog()
        val ok = ButtonViewModel(
            object : ButtonViewModel.Action {
                override fun execute() {
                    byebye()
                }
            },
            CustomApplication.context.getString(R.string.ok),
            false
        )
        // A one-element list; the same OK button is also passed separately as the model's second
        // argument.
        val buttons: ArrayList<ButtonViewModel> = object : ArrayList<ButtonViewModel>() {
            init {
                add(ok)
            }
        }
        val messageDialogModel: MessageDialogModel = MessageDialogModel(
            buttons,
            buttons.get(0),
            false,
            0,
            CustomApplication.context.getString(titleId),
            CustomApplication.context.getString(textId),
            true,
            false
        )
        if (messageDialog!= null) {
            messageDialog!!.show(messageDialogModel, false, null)
        }
    }

    private fun byebye() {
        if (messageDialog!= null) {
            messageDialog!!.dismiss()
        }
        // If no activity is current, the dialog is still dismissed, but restart returns without
        // relaunching or exiting.
        val currentActivity: Activity? = CustomApplication.currentActivity.get()
        restart(currentActivity)
    }

    // Schedules a relaunch of the app shortly after and kills the current process
    private fun restart(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Finishing every activity of the task first clears the back stack before the process
        // exits.
        activity.finishAffinity()
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so the
        // newest launch intent is used; from Android 12 a mutability flag is required, hence
        // FLAG_IMMUTABLE there.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            activity,
            123456,
            Intent(
                activity,
                BrandedLaunchActivity::class.java
            ),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
        )
        (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)[AlarmManager.RTC, System.currentTimeMillis() + 100] =
            pendingIntent
        // Exiting right after setting the alarm leaves the relaunch to the system, which fires it
        // 100 ms after the current wall-clock time.
        Runtime.getRuntime().exit(0)
    }
}
