/*
 * Base class for a custom-layout notification whose buttons and radio groups send broadcasts that
 * come back through handleIntent. A subclass supplies its context, layouts, icon and receiver
 * classes, edits the lazily created RemoteViews through setText and the radio helpers, then calls
 * postNotification. The first post creates a per-instance channel, builds the notification once
 * and wires every grouped radio button to a RadioButtonClicked broadcast. Later posts reuse that
 * notification under the same id. Incoming RadioButtonClicked intents make the clicked button the
 * only checked one and repost, and DismissNotification intents from the delete intent reach
 * onDismiss.
 */
package shape.dk.okbil.richnotificationkit

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.app.NotificationCompat
import dk.ok.android.findtank.business.R
import notification.ReceiverRegistry
import notification.RequestCodeManager
import app.bootstrap.SharedApplication
import logging.Logger2
import java.lang.System.currentTimeMillis
import java.util.UUID.randomUUID

/**
 * The constructor's layout ids and receiver class are stored, but the views and intents below read
 * them through the abstract getters that subclasses implement.
 */
abstract class RichNotification<T : BroadcastReceiver?>(
    private val context: Context,
    private val receiverClass: Class<T>,
    @LayoutRes
    private val layoutId: Int,
    @LayoutRes
    private val expandedLayoutId: Int
) {
    /**
     * Held as a Lazy, so callers read .value; the system service is looked up on first use.
     */
    val notificationManager = lazy {
        getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Created once, so every edit goes into the same RemoteViews object that postNotification
     * hands to the builder.
     */
    val views = lazy {
        RemoteViews(getContext().packageName, getLayoutId())
    }
    private val expandedViews = lazy {
        RemoteViews(getContext().packageName, getExpandedLayoutId())
    }
    /**
     * Seeded with a no-op for NO_VAL, so a lookup with the NO_VAL default finds an entry.
     */
    private val clickListeners: MutableMap<Int, () -> Unit> =
        hashMapOf(Pair(NO_VAL) { Unit })
    private val radioStates: MutableMap<Int, Boolean> =
        hashMapOf(Pair(NO_VAL, false))
    /**
     * Ensures the channel is created at most once per instance.
     */
    private var channelCreated = false
    private lateinit var notification: Notification
    /**
     * A fresh UUID for each instance, which also serves as the channel name, so every instance
     * registers its own channel.
     */
    private var channelId = randomUUID().toString()
    private var channelName = channelId
    private var channelDescription: String = ""
    /**
     * toInt() keeps only the low 32 bits of the millisecond clock, so the id can be negative; it
     * stays fixed, so each notify from this instance replaces the one already shown.
     */
    var notificationId = currentTimeMillis().toInt()
    private var groups: MutableList<ReceiverRegistry> = ArrayList()

    // The last group containing the given radio button id wins.
    fun findGroup(@IdRes i: Int): ReceiverRegistry? {
        var group: ReceiverRegistry? = null
        for (candidate in getGroups()) {
            if (candidate.registrations.find { it.resIds.containerViewResId == i } != null) group = candidate
        }
        return group
    }

    /**
     * Maps a radio button's container id to the id of its image view, the view whose drawable
     * shows the checked state, or returns 0 if no group registers it.
     */
    fun getGroupValue(@IdRes radioBtnId: Int): Int {
        val radioButtonGroup = findGroup(radioBtnId)
        val registration =
            radioButtonGroup?.registrations?.find { it.resIds.containerViewResId == radioBtnId }
        return registration?.resIds?.imageViewResId ?: 0
    }

    fun getViews(): RemoteViews {
        return views.value
    }

    fun getExpandedViews(): RemoteViews {
        return expandedViews.value
    }

    /**
     * The action must equal an enum constant's name, because valueOf reads it back from the
     * toString() written by the senders; any other action string makes valueOf throw
     * IllegalArgumentException.
     */
    @CallSuper
    open fun handleIntent(intent: Intent?) {
        if (intent?.action == null) return
        when (IntentActions.valueOf(intent.action!!)) {
            IntentActions.DismissNotification -> onDismiss()
            IntentActions.RadioButtonClicked -> {
                // Bundle.getInt without a default gives 0 for a missing key, so NO_VAL is used
                // only when the intent has no extras at all.
                val viewId: Int = (intent.extras?.getInt("viewId") ?: NO_VAL)
                // Every stored state is cleared, not only those in the clicked button's group, so
                // at most one radio is checked across the whole notification.
                for (key in radioStates.keys) radioStates[key] = false
                radioStates[viewId] = true
                val radioButtonGroup = findGroup(viewId)
                // Every image in the group is set to unselected first, then only the clicked
                // button's image is set to selected.
                for (registration in radioButtonGroup?.registrations ?: emptyList()) {
                    setRadioImage(registration.resIds.imageViewResId, false)
                }
                setRadioImage(getGroupValue(viewId), true)
                (clickListeners[intent.extras?.getInt("viewId", NO_VAL)])?.invoke()
                // Reposts so the updated images reach the shown notification.
                postNotification()
            }

            IntentActions.ViewClicked -> {
                Logger2.log("IntentActions.ViewClicked")
                // Diagnostic only: when no listener matches, it logs every registered key and the
                // map size.
                if (clickListeners[intent.extras?.getInt("viewId", NO_VAL)] == null) {
                    Logger2.log("onViewClicked:")
                    for (key in clickListeners.keys) Logger2.log(key.toString())
                    Logger2.log(
                        "onClickListener is null " + intent.extras?.getInt(
                            "viewId",
                            NO_VAL
                        ) + " " + clickListeners.size
                    )
                }
                (clickListeners[intent.extras?.getInt("viewId", NO_VAL)])?.invoke()
            }

            else -> {}
        }
    }

    /**
     * Intents carry the constant's name, for example "ViewClicked", and never the string passed to
     * the constructor.
     */
    enum class IntentActions(action: String) {
        StartedFromFirebaseService("start"),
        RadioButtonClicked("RadioButtonClicked"),
        ViewClicked("ButtonClicked"),
        DismissNotification("DismissNotification")
    }

    /**
     * Wires a view in the expanded layout to a ViewClicked broadcast that carries the view's id
     * under "viewId".
     */
    protected fun setClickPendingIntent(@IdRes viewId: Int) {
        val expandedViews = getExpandedViews()
        val intent = Intent(getContext(), broadcastClass)
        intent.action = IntentActions.ViewClicked.toString()
        intent.putExtra("viewId", viewId)
        expandedViews.setOnClickPendingIntent(viewId, createBroadcastIntent(intent))
    }

    /**
     * Updates the image and the stored state without reposting; postNotification or setText(...,
     * true) must follow for the change to show.
     */
    fun setRadioChecked(@IdRes radioBtnId: Int, checked: Boolean) {
        setRadioImage(getGroupValue(radioBtnId), checked)
        radioStates[radioBtnId] = checked
    }

    /**
     * Expects an image view id, such as the one getGroupValue returns, rather than a container id.
     */
    fun setRadioImage(@IdRes radioBtnId: Int, checked: Boolean) {
        val drawable = if (checked) R.drawable.radiobutton_selected
        else R.drawable.radiobutton_unselected

        getExpandedViews().setImageViewResource(radioBtnId, drawable)
    }

    fun setText(@IdRes textViewId: Int, text: String, updateNotification: Boolean = false) {
        getExpandedViews().setTextViewText(textViewId, text)
        if (updateNotification) postNotification()
    }

    /**
     * forceNotification rebuilds the notification and rewires its radio intents even if it has
     * already been built.
     */
    open fun postNotification(
        forceNotification: Boolean = false,
    ) {
        if (!channelCreated) {
            // Channels exist only from API 26; below that the flag is set anyway, so the check is
            // not repeated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.description = channelDescription
                val notificationManager =
                    getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
                channelCreated = true
            }
            else channelCreated = true
        }

        // Built only on the first post or when forced; later posts skip to notify and reuse the
        // existing object.
        if (!::notification.isInitialized || forceNotification) {
            val notificationBuilder = NotificationCompat.Builder(getContext(), channelId)
                .setSmallIcon(iconResId)
                .setCustomContentView(getViews())
                .setCustomBigContentView(getExpandedViews())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColorized(true)
                .setColor(iconColor)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())

            val intent = Intent(getContext(), getReceiverClass())
            intent.action = IntentActions.DismissNotification.toString()
            val pendingIntent = createBroadcastIntent(intent)

            // 60 × 60 × 4 × 1000 = 14,400,000 ms, which fits in an Int before the widening.
            val timeout = (60 * 60 * 4 * 1000).toLong() // auto dismiss after 4 hours

            // Swiping the notification away fires the DismissNotification broadcast, which
            // handleIntent routes to onDismiss; setOnlyAlertOnce keeps reposts from alerting
            // again.
            notification = notificationBuilder
                .setDeleteIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setTimeoutAfter(timeout)
                .build()

            // Each registration's button is wired on that registration's own receiver's expanded
            // views and broadcasts to that receiver's class.
            for (group in getGroups()) {
                for (registration in group.registrations) {
                    val btnId = registration.resIds.containerViewResId
                    val expandedViews = registration.receiver.getExpandedViews()
                    val pendingIntent = run {
                        val intent = Intent(
                            SharedApplication.context, registration.receiver.getReceiverClass()
                        )
                        intent.action = IntentActions.RadioButtonClicked.toString()
                        intent.putExtra("viewId", btnId)
                        // From API 31 on, a PendingIntent must declare whether it is mutable, so
                        // FLAG_IMMUTABLE is added there.
                        val flags =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            else PendingIntent.FLAG_CANCEL_CURRENT
                        // The shared request code is incremented for every PendingIntent, so
                        // FLAG_CANCEL_CURRENT never replaces an earlier intent that holds a
                        // different viewId.
                        PendingIntent.getBroadcast(
                            SharedApplication.context, ++RequestCodeManager.nextRequestCode, intent, flags
                        )
                    }
                    expandedViews.setOnClickPendingIntent(btnId, pendingIntent)
                }
            }

            // Subclass hook, called after each build and before the first notify of that build.
            onNotificationReady()
        }
        // Runs on every call, whether or not the notification was rebuilt.
        notificationManager.value.notify(notificationId, notification)
    }

    /**
     * Gives each broadcast a new request code from the shared counter, using the same flags as the
     * radio intents.
     */
    fun createBroadcastIntent(intent: Intent): PendingIntent {
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        return PendingIntent.getBroadcast(getContext(), ++RequestCodeManager.nextRequestCode, intent, flags)
    }

    /**
     * Defaults to an empty list; subclasses override it to supply the radio groups that
     * postNotification wires.
     */
    open fun getGroups(): MutableList<ReceiverRegistry> = groups

    protected abstract fun getContext(): Context

    protected abstract fun getLayoutId(): Int
    protected abstract fun getExpandedLayoutId(): Int
    protected abstract val iconColor: Int
    protected abstract val iconResId: Int
    protected abstract fun getReceiverClass(): Class<T>
    protected abstract val broadcastClass: Class<T>?

    protected abstract fun onDismiss()
    protected abstract fun onNotificationReady()

    companion object {
        // The default view id used when a click intent carries no "viewId" extra.
        const val NO_VAL = -1
    }
}
