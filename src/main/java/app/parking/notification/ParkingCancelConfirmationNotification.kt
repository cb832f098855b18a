/*
 * Builds the parking cancel-confirmation notification on RichNotification, with three buttons
 * whose taps reach the app through callbacks the owner assigns. onNotificationReady wires each
 * button id to a click broadcast. When an intent comes back, handleIntent waits for the parking
 * sessions result and then maps the clicked view id to onCancelClick, onViewDetailsClick or
 * onExtendParkingClick.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

class ParkingCancelConfirmationNotification(context: Context, notificationId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_cancel_confirmation_large
    ) {

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    /**
     * Each callback starts as a no-op, so a tap before the owner assigns one does nothing.
     */
    var onCancelClick: () -> Unit = {}
    var onViewDetailsClick: () -> Unit = {}
    var onExtendParkingClick: () -> Unit = {}

    init {
        this.notificationId = notificationId
    }

    override fun handleIntent(intent: Intent?) {
        intent ?: return
        // The click is dispatched only inside the onMainResult callback, after the parking
        // sessions call delivers; the result itself is never read.
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult {
            // valueOf throws IllegalArgumentException for an action that is not an IntentActions
            // constant. Only ViewClicked is acted on; other actions are ignored.
            val action = intent.action
            if (action != null && RichNotification.IntentActions.valueOf(action) == RichNotification.IntentActions.ViewClicked) {
                // Missing extras give -1 and a missing "viewId" key gives 0; neither matches a
                // button, so nothing is invoked.
                when (intent.extras?.getInt("viewId") ?: -1) {
                    R.id.cancelActionButton -> onCancelClick()
                    R.id.cancelViewDetailsButton -> onViewDetailsClick()
                    R.id.cancelExtendParkingButton -> onExtendParkingClick()
                }
            }
        }
    }

    override fun onNotificationReady() {
        // These ids must match the when branches in handleIntent, because an id wired here but not
        // matched there is ignored on tap.
        setClickPendingIntent(R.id.cancelActionButton)
        setClickPendingIntent(R.id.cancelViewDetailsButton)
        setClickPendingIntent(R.id.cancelExtendParkingButton)
    }

    override fun onDismiss() {
    }
}
