/*
 * Builds the parking error notification, which offers action, view-details and cancel buttons.
 * onNotificationReady registers a click broadcast for each of the three button ids. Once the
 * parking sessions call returns, handleIntent routes a ViewClicked intent to the matching callback
 * the owner has assigned, and dismissal triggers nothing.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

class ParkingErrorNotification(context: Context, notificationId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_error_large
    ) {

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    /**
     * Callbacks default to no-ops, so whoever posts the notification must assign them before a tap
     * can have any effect.
     */
    var onViewDetailsClick: () -> Unit = {}
    var onActionClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}

    init {
        this.notificationId = notificationId
    }

    override fun handleIntent(intent: Intent?) {
        intent ?: return
        // Dispatch waits on the parking sessions result but does not use it, so a tap is acted on
        // only once that call completes.
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult {
            // valueOf throws IllegalArgumentException for an action that is not an IntentActions
            // constant. Only ViewClicked is acted on; other actions are ignored.
            val action = intent.action
            if (action != null && RichNotification.IntentActions.valueOf(action) == RichNotification.IntentActions.ViewClicked) {
                // Missing extras give -1 and a missing "viewId" key gives 0; neither matches a
                // button, so nothing is invoked.
                when (intent.extras?.getInt("viewId") ?: -1) {
                    R.id.actionButton -> onActionClick()
                    R.id.viewDetailsButton -> onViewDetailsClick()
                    R.id.cancelButton -> onCancelClick()
                }
            }
        }
    }

    override fun onNotificationReady() {
        // Each id registered here needs a branch in the when of handleIntent, and each branch
        // needs its id registered here, or the tap is lost.
        setClickPendingIntent(R.id.viewDetailsButton)
        setClickPendingIntent(R.id.actionButton)
        setClickPendingIntent(R.id.cancelButton)
    }

    override fun onDismiss() {
    }
}
