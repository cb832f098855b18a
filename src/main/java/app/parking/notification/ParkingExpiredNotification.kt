/*
 * Builds the parking-expired notification with view-details and action buttons, and fills its
 * small title and body from stored preference text each time it is posted. onNotificationReady
 * registers the button ids. After the parking sessions call completes, handleIntent routes a
 * returning ViewClicked intent to onViewDetailsClick or onActionClick.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import preferences.PreferenceStore
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

class ParkingExpiredNotification(context: Context, notificationId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_expired_large
    ) {

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    /**
     * Both callbacks default to no-op lambdas until the owner assigns them.
     */
    var onViewDetailsClick: () -> Unit = {}
    var onActionClick: () -> Unit = {}

    init {
        this.notificationId = notificationId
    }

    override fun handleIntent(intent: Intent?) {
        intent ?: return
        // The sessions result is awaited but ignored; it only delays dispatch until that call
        // returns.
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
                }
            }
        }
    }

    override fun onNotificationReady() {
        setClickPendingIntent(R.id.viewDetailsButton)
        setClickPendingIntent(R.id.actionButton)
    }

    override fun postNotification(force: Boolean) {
        // The text is set before super.postNotification so the posted views carry it. A missing
        // preference key yields an empty string, which leaves the title blank.
        getViews().setTextViewText(R.id.smallTitleTextView, PreferenceStore.getString("richNotificationRestartSmallTextPref", ""))
        // The body view id comes from the dk.brarono.okarrivalkit resources rather than from this
        // app's R.
        getViews().setTextViewText(dk.brarono.okarrivalkit.R.id.bodyTextView, PreferenceStore.getString("richNotificationRestartSmallTextBodyPref", ""))
        super.postNotification(force)
    }

    override fun onDismiss() {
    }
}
