package shape.dk.okbil.pages.shared

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import dk.brarono.componentkit2.ComponentKit
import dk.ok.android.findtank.business.R
import shape.dk.okbil.CustomApplication
import kotlin.random.Random

/**
 * Posts and cancels the app's plain system notifications (a push message shown while the app is in
 * the background, the MobilePay "return to the app" reminder): title, body and the intent opened on
 * tap, on the same channel as the in-app notifications ("my_channel_01").
 *
 * (The first commit reached this through a minified multi-dispatcher, MultiDispatcher(23), whose
 * notification task is not in the tree; written from its two callers.)
 */
object AppNotificationPresenter {

    private const val CHANNEL_ID = "my_channel_01"

    /**
     * Returns the notification's id at once; the notification is posted on the main executor.
     */
    fun showNotification(title: String, body: String, notificationIntent: Intent): Int {
        val id = Random.nextInt()
        ComponentKit.getMainExecutor().execute { post(id, title, body, notificationIntent) }
        return id
    }

    fun cancelNotification(id: Int) {
        manager().cancel(id)
    }

    private fun manager(): NotificationManager =
        CustomApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun post(id: Int, title: String, body: String, notificationIntent: Intent) {
        val context = CustomApplication.context
        val manager = manager()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Generelt", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(context, id, notificationIntent, flags)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ok_mini)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(id, notification)
    }
}
