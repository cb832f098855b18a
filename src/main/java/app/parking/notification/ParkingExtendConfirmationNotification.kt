/*
 * Shows a confirmation notification after a parking extension or restart, filling the expanded
 * layout's time fields from the result's new end time and posting it. After posting, the new end
 * time in epoch milliseconds and a restart flag are written to preferences. Button taps come back
 * as intents to handleIntent, which waits for the parking sessions result before it sends a
 * ViewClicked action to one of the two click callbacks. onNotificationReady must run so that the
 * details and cancel buttons have click intents at all.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.di.AppComponentFactory
import app.util.date.DateUtils2
import dk.ok.android.findtank.business.R
import viewmodel.RestartResultState
import viewmodel.ExtendResultState
import preferences.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

class ParkingExtendConfirmationNotification constructor(context: Context, requestedId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parking_extension_confirmation_large

    ) {

    override val iconResId: Int = R.drawable.ic_logo_notification

    override val iconColor: Int = context.resources.getColor(R.color.parking_notification_icon_color)

    /**
     * Both callbacks are no-ops until the owner assigns them, so a tap before that does nothing.
     */
    var onViewDetailsClick: () -> Unit = {
        //do nothing
    }
    var onCancelClick: () -> Unit = {
        //do nothing
    }

    /**
     * The given id always replaces the base class id here, even -1.
     */
    init {
        notificationId = requestedId
    }

    override fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // The session list is not read; waiting for it only delays when the intent is examined.
        AppComponentFactory.instance.parkingSessions.parkingSessions().onMainResult {
            // valueOf throws IllegalArgumentException for an action that is not an IntentActions
            // constant. Only ViewClicked is acted on; other actions are ignored.
            val action = intent.action
            if (action != null && RichNotification.IntentActions.valueOf(action) == RichNotification.IntentActions.ViewClicked) {
                // Missing extras give -1 and a missing "viewId" key gives 0; neither matches a
                // button, so nothing is invoked.
                when (intent.extras?.getInt("viewId") ?: -1) {
                    R.id.viewDetailsButton -> onViewDetailsClick()
                    R.id.cancelParkingButton -> onCancelClick()
                }
            }
        }
    }

    override fun onDismiss() {
    }

    override fun onNotificationReady() {
        setClickPendingIntent(R.id.viewDetailsButton)
        setClickPendingIntent(R.id.cancelParkingButton)
    }

    fun showExtensionConfirmation(viewModel : ExtendResultState) {

        // "HH:mm" is a 24-hour clock in the device's default time zone, so an end time of 2:05 pm
        // shows as "14:05".
        val endTimeFormat = SimpleDateFormat("HH:mm")
        val agreementStartTime = endTimeFormat.format(viewModel.newEndtime)

        setText(R.id.newEndtimeTextView, agreementStartTime, false)

        setText(R.id.expiresAtTextView
                , context.getString(R.string.extend_parking_expiry_date, endTimeFormat.format(viewModel.newEndtime))
                , false)

        // Counted from the device clock. A null from minutesBetween shows as "0 min".
        setText(R.id.expiresMinutesTextView
                , "${DateUtils2.minutesBetween(Date(), viewModel.newEndtime) ?: 0} min"
                , false)

        // The notification is posted before the preferences are written, so readers of these keys
        // can briefly see the previous end time.
        postNotification()

        //store in shared preferences
        PreferenceStore.getSharedPreferences().edit {
            // Both show methods write this same key, so it always holds the most recent end time,
            // whichever kind it was.
            putLong("entTimePrefKey", viewModel.newEndtime.time)
        }
        PreferenceStore.putBoolean("isRestartPrefKey", false)
    }

    fun showRestartConfirmation(viewModel : RestartResultState) {

        val endTimeFormat = SimpleDateFormat("HH:mm")
        val agreementStartTime = endTimeFormat.format(viewModel.newEndtime)

        setText(R.id.newEndtimeTextView, agreementStartTime, false)

        setText(R.id.expiresAtTextView
                , context.getString(R.string.extend_parking_expiry_date, endTimeFormat.format(viewModel.newEndtime))
                , false)

        setText(R.id.expiresMinutesTextView
                , "${DateUtils2.minutesBetween(Date(), viewModel.newEndtime) ?: 0} min"
                , false)

        // Only a restart replaces the main text; an extension keeps the layout's own text.
        setText(R.id.mainTextTextView
                , context.getString(R.string.extend_parking_restarted_parking)
                , false)

        postNotification()

        //store in shared preferences
        PreferenceStore.getSharedPreferences().edit {
            putLong("entTimePrefKey", viewModel.newEndtime.time)
        }
        // True marks the stored end time as coming from a restart. showExtensionConfirmation
        // writes false.
        PreferenceStore.putBoolean("isRestartPrefKey",true)
    }

    companion object
}
