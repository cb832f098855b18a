package app.parking.notification

import android.content.Context
import android.content.Intent
import app.callbacks2.CallbackConsumer
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast

class ParkingCancelConfirmationNotification(context: Context, notificationId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_cancel_confirmation_large
    ) {

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    var onCancelClick: () -> Unit = {}
    var onViewDetailsClick: () -> Unit = {}
    var onExtendParkingClick: () -> Unit = {}

    init {
        // Set after base construction, so the base constructor never sees this id.
        this.notificationId = notificationId
    }

    override fun handleIntent(intent: Intent?) {
        // Null intents are ignored; otherwise the intent goes to the parking sessions with this
        // notification as the consumer.
        intent ?: return
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult { CallbackConsumer(intent, this).consume(it) }
    }

    override fun onNotificationReady() {
        // Each of these ids must exist in the expanded cancel-confirmation layout to be given a
        // click intent.
        setClickPendingIntent(R.id.cancelActionButton)
        setClickPendingIntent(R.id.cancelViewDetailsButton)
        setClickPendingIntent(R.id.cancelExtendParkingButton)
    }

    override fun onDismiss() {
    }
}
