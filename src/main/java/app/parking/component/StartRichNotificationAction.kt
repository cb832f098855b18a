/*
 * Restarts the extend-parking rich notification. It saves the notification's class name in
 * preferences and marks a refresh as pending. It passes the notification a
 * started-from-Firebase-service intent, posts it, and then cancels and schedules the service alarm
 * again.
 */
package app.parking.component

import android.content.Intent
import preferences.PreferenceStore
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.richnotificationkit.RichNotification

class StartRichNotificationAction(private val service: ParkingNotificationService) : () -> Unit {

    override fun invoke() {
        PreferenceStore.setString("richNotificationCurrentClassPref",
            service.extendParkingNotification::class.java.name)
        val extension = service.extendParkingNotification
        // Set before handleIntent and postNotification run.
        extension.pendingRefresh = true
        extension.handleIntent(Intent().apply {
            action = RichNotification.IntentActions.StartedFromFirebaseService.toString()
        })
        extension.postNotification()

        // Reschedule the alarm
        ParkingNotificationService.cancelAlarm()
        ParkingNotificationService.scheduleAlarm()
    }
}
