package app.parking.notification

import android.content.Context
import android.content.Intent
import app.callbacks2.CallbackConsumer
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast

class ParkingCancelledNotification(context: Context, notificationId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_cancelled_large
    ) {

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    var onDismissCallback: () -> Unit = {}

    init {
        // Assigned in init, after the base constructor has run, so the base cannot use this id
        // during construction.
        this.notificationId = notificationId
    }

    override fun handleIntent(intent: Intent?) {
        // A null intent is dropped and nothing reaches the parking sessions.
        intent ?: return
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult { CallbackConsumer(intent, this).consume(it) }
    }

    override fun onNotificationReady() {
        // Only the details button is given a click intent in this notification.
        setClickPendingIntent(R.id.viewDetailsButton)
    }

    override fun onDismiss() {
    }
}
