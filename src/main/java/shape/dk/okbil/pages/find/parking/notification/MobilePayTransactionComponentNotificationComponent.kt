/*
 * Shows a reminder notification one minute after scheduling unless it is cancelled first.
 * scheduleReminderNotification starts a Timer whose task posts the notification and stores its ID
 * in currentNotificationID. deleteScheduledNotifications uses that ID to cancel a notification
 * already shown, clears the ID and cancels the timer, so calling it within the minute keeps the
 * reminder from appearing.
 */
package shape.dk.okbil.pages.find.parking.notification

import android.content.Intent
import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionComponentNotificationProtocol
import shape.dk.okbil.pages.shared.AppNotificationPresenter
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.MainActivity
import java.util.Timer
import java.util.TimerTask

class MobilePayTransactionComponentNotificationComponent : Component(), MobilePayTransactionComponentNotificationProtocol {

    /**
     * Holds the timer from the latest scheduleReminderNotification call so
     * deleteScheduledNotifications can cancel it.
     */
    private var timer: Timer? = null
    /**
     * Null until the reminder has been shown, and set back to null by
     * deleteScheduledNotifications.
     */
    var currentNotificationID: Int? = null

    override fun scheduleReminderNotification() {
        async {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    async {
                        val loginIntent = Intent(CustomApplication.context, MainActivity::class.java)
                        // The returned ID is kept so a later delete call can remove this
                        // notification; the attached intent targets MainActivity.
                        currentNotificationID = AppNotificationPresenter.showNotification(
                            SharedApplication.context.getString(R.string.PARKING_MOBILEPAY_TRANSACTION_NO_RETURN_NOT_STARTED_NOTIFICATION_TITLE),
                            SharedApplication.context.getString(R.string.PARKING_MOBILEPAY_TRANSACTION_NO_RETURN_NOT_STARTED_NOTIFICATION_BODY),
                            loginIntent
                        )
                    }
                }

            }, 60000) // One minute
        }
    }

    override fun deleteScheduledNotifications() {
        async {
            currentNotificationID?.let {
                // The notification is cancelled on the main thread
                ComponentKit.getMainExecutor().execute { AppNotificationPresenter.cancelNotification(it) }
            }
            // Cleared even when no notification was shown, so a second delete call finds no ID to
            // cancel.
            currentNotificationID = null
            timer?.cancel()
        }
    }

}
