package app.parking.notification

import android.content.BroadcastReceiver
import android.content.Context
import androidx.annotation.LayoutRes
import dk.ok.android.findtank.business.R
import shape.dk.okbil.richnotificationkit.RichNotification

abstract class ParkingNotificationBase<T : BroadcastReceiver>(
    @JvmField val context: Context,
    @JvmField val receiverClass: Class<T>,
    @LayoutRes @JvmField val layoutId: Int,
    @LayoutRes @JvmField val expandedLayoutId: Int
) : RichNotification<T>(context, receiverClass, layoutId, expandedLayoutId) {

    override fun getContext() = context

    override fun getReceiverClass() = receiverClass

    override fun getLayoutId() = layoutId

    override fun getExpandedLayoutId() = expandedLayoutId

    /** The click intents go to the same receiver as the dismiss and radio intents. */
    override val broadcastClass: Class<T>? get() = receiverClass

    /**
     * The minutes go in as a string format argument, so 15 is passed as "15".
     */
    fun updateSmallTitle(remainingMinutes: Int) {
        getViews().setTextViewText(
            R.id.smallTitleTextView,
            context.getString(
                R.string.small_parking_title,
                "$remainingMinutes"
            )
        )
    }
}
