package app.parking.notification

import android.content.Context
import android.content.Intent
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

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
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult {
            // valueOf throws IllegalArgumentException for an action that is not an IntentActions
            // constant. Only ViewClicked is acted on; other actions are ignored.
            val action = intent.action
            if (action != null && RichNotification.IntentActions.valueOf(action) == RichNotification.IntentActions.ViewClicked) {
                // Missing extras give -1 and a missing "viewId" key gives 0; neither matches a
                // button, so nothing is invoked.
                when (intent.extras?.getInt("viewId") ?: -1) {
                    R.id.viewDetailsButton -> onDismissCallback()
                }
            }
        }
    }

    override fun onNotificationReady() {
        // Only the details button is given a click intent in this notification.
        setClickPendingIntent(R.id.viewDetailsButton)
    }

    override fun onDismiss() {
    }
}
