/*
 * Shows a parking notification that offers three extension lengths (30, 60 or 120 minutes) for a
 * stored session, with the price and new end time for the chosen length, and passes button taps to
 * replaceable callbacks. handleIntent is the entry point. It loads the session whose token matches
 * the stored one and the session's area, then acts on the intent action. The chosen index and the
 * texts shown are kept in PreferenceStore, so an intent with no action can rebuild the views.
 * parkingSession and parkingEndTime are only set inside handleIntent, so updateExpiryText and
 * getParkingSession depend on it having found a session first.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.LocalParkingSession
import preferences.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import app.di.AppComponentFactory
import app.parking.component.ComponentRegistry
import parking.model.ParkingPriceInfo
import notification.ReceiverRegistration
import notification.ReceiverRegistry
import notification.RemoteRadioResIds
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

/**
 * Hands the small and large layouts and the broadcast class to the base; the id argument only
 * replaces the base notificationId when it is not -1 (see init).
 */
class ParkingRestartNotification(
    context: Context,
    id: Int
) : ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
    context,
    ParkingNotificationIntentBroadcast::class.java,
    R.layout.notification_small,
    R.layout.notification_parking_restart_large
) {

    /**
     * priceValid is passed to setText only for the action button: handleIntent passes false before
     * any price is known, and updatePrice passes true after a price arrives.
     */
    private fun updateExpiryText(priceValid: Boolean) {
        val extendMinutes = selectedExtendMinutes
        val extendTime = Date()
        // Adds the chosen option to the session's end time, or to now if that end time has passed.
        // For example, 60 minutes
        // adds 3,600,000 ms. The largest option, 120 minutes, gives 7,200,000, which fits in an
        // Int.
        extendTime.time = maxOf(parkingEndTime.time, extendTime.time) + extendMinutes * 60 * 1000

        // HH:mm keeps only the clock time, so an extension past midnight shows e.g. 00:30 with no
        // date.
        val formattedTime = extendUntilFormatter.format(extendTime)
        setText(R.id.expiresInTextBox, formattedTime, false)

        val actionText = context.resources.getString(
            R.string.extend_parking_restart_action_button,
            extendUntilFormatter.format(extendTime)
        )
        setText(R.id.actionButton, actionText, priceValid)

        // Saved so that an intent with no action can show the same button text again without a
        // price call.
        PreferenceStore.putString("extendParkingActionButtonTextPref", actionText)
    }

    override fun getContext(): Context {
        return context
    }

    /**
     * The three radio registrations; radio taps come back to handleIntent as RadioButtonClicked.
     */
    override fun getGroups(): MutableList<ReceiverRegistry> {
        return radioButtons
    }

    override fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // An intent with no action restores the saved texts and selection, then still goes on to
        // reload the session and area below.
        if (intent.action == null) {
            // Restore the saved values

            val actionText = PreferenceStore.getString("extendParkingActionButtonTextPref", "")
            setText(R.id.actionButton, actionText, false)

            val priceText = PreferenceStore.getString("extendParkingPricePref", "")
            setText(R.id.priceTextView, priceText, false)

            // Default index 1 selects 60 minutes.
            selectExtendOption(PreferenceStore.getInt("extendParkingSelectedValuePref", 1))

            // update the text immediately
            postNotification()
        }
        // Each lookup below reports a failure through onError and returns, leaving the views as
        // they were.
        val parkingSessionsResult = AppComponentFactory.parkingSessions.parkingSessions().waitForResult()
        if (parkingSessionsResult.resultType == Result.ResultType.ERROR) {
            onError.invoke(parkingSessionsResult.getError())
            return
        }

        // Reports an error if no session carries the stored token.
        parkingSession = parkingSessionsResult
            .getValue()
            .find { it.parkingSession.token == PreferenceStore.getString("richNotificationSessionToken", "") }
            ?: return onError.invoke(IllegalStateException("Parking session not found"))
        // Must be set before updateExpiryText runs at the end of the session and area loading,
        // which reads it.
        parkingEndTime = parkingSession.parkingSession.endTime()

        val areaResult = AppComponentFactory.parkingAreas
            .parkingAreaWithId(parkingSession.parkingSession.areaId()).waitForResult()
        val area = areaResult.getValue()
        if (areaResult.resultType == Result.ResultType.ERROR) {
            onError.invoke(areaResult.getError())
            return
        }
        setText(R.id.areaTextView, area.name)
        val areaColor = area.getAreaColor()
        // The area color is set only on the expanded views.
        getExpandedViews()!!.setTextColor(R.id.areaTextView, areaColor)

        // update the text immediately
        postNotification()
        // Always false here, because no price for the current choice is known yet at this point.
        updateExpiryText(false)

        if (intent.action != null) {
            // Enum valueOf throws IllegalArgumentException for an action name that is not one of
            // the enum's constants.
            when (RichNotification.IntentActions.valueOf(intent.action!!)) {
                RichNotification.IntentActions.StartedFromFirebaseService -> {
                    val selectedOption = PreferenceStore.getInt("extendParkingSelectedValuePref", 1)
                    selectExtendOption(selectedOption)
                    // The saved index chooses the minutes, e.g. 2 gives 120, which updatePrice
                    // prices.
                    val extendMinutes = extendOptionsMinutes[selectedOption]
                    updatePrice(extendMinutes)
                }

                RichNotification.IntentActions.RadioButtonClicked -> {
                    // The fallback -1 is used only when extras is null, and it matches no radio
                    // id, so nothing changes.
                    val viewId: Int = intent.extras?.getInt("viewId") ?: -1

                    // Each radio id maps to index 0, 1 or 2; the index is saved before the price
                    // call, so it stays saved even if that call fails.
                    if (viewId == R.id.radioButton1) {
                        selectExtendOption(0)
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 0)
                        val extendMinutes = extendOptionsMinutes[0]
                        updatePrice(extendMinutes)
                    } else if (viewId == R.id.radioButton2) {
                        selectExtendOption(1)
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 1)
                        val extendMinutes = extendOptionsMinutes[1]
                        updatePrice(extendMinutes)
                    } else if (viewId == R.id.radioButton3) {
                        selectExtendOption(2)
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 2)
                        val extendMinutes = extendOptionsMinutes[2]
                        updatePrice(extendMinutes)
                    }
                }

                RichNotification.IntentActions.ViewClicked -> {
                    val viewId: Int = intent.extras?.getInt("viewId") ?: -1
                    if (viewId == R.id.actionButton) {
                        // Reads the saved index rather than selectedExtendMinutes.
                        val selectedOption = PreferenceStore.getInt("extendParkingSelectedValuePref", 1)
                        val extendMinutes = extendOptionsMinutes[selectedOption]
                        onExtendClick.invoke(getParkingSession(), extendMinutes)
                    } else if (viewId == R.id.viewDetailsButton) {
                        onDetailsClick.invoke()
                    } else if (viewId == R.id.cancelParkingButton) {
                        onCancelClick.invoke()
                    }
                }

                else -> {}
            }
        }

        // pendingRefresh is set from outside; it causes one more post at the end, then is cleared.
        if (pendingRefresh) {
            pendingRefresh = false
            postNotification()
        }
    }

    override fun onDismiss() {
        // Once set, postNotification returns at once; nothing in this class clears it again.
        stopped = true
    }

    /**
     * Only the three buttons get click intents here; the radio buttons are wired through
     * getGroups.
     */
    override fun onNotificationReady() {
        setClickPendingIntent(R.id.viewDetailsButton)
        setClickPendingIntent(R.id.cancelParkingButton)

        setClickPendingIntent(
            R.id.actionButton
        )
    }

    /**
     * The small title and body come from preferences on every post, so a change in the stored
     * texts shows on the next post.
     */
    override fun postNotification(expanded: Boolean) {
        if (stopped) return
        getViews()!!.setTextViewText(
            R.id.smallTitleTextView,
            PreferenceStore.getString("richNotificationRestartSmallTextPref", "")
        )
        getViews()!!.setTextViewText(
            dk.brarono.okarrivalkit.R.id.bodyTextView,
            PreferenceStore.getString("richNotificationRestartSmallTextBodyPref", "")
        )

        super.postNotification(expanded)
    }

    /**
     * An index outside 0..2 throws on the list lookup before any radio changes; the three radios
     * are cleared first so that only one stays checked.
     */
    private fun selectExtendOption(i: Int) {
        selectedExtendMinutes = extendOptionsMinutes[i]
        setRadioChecked(R.id.radioButton1, false)
        setRadioChecked(R.id.radioButton2, false)
        setRadioChecked(R.id.radioButton3, false)
        when (i) {
            0 -> setRadioChecked(R.id.radioButton1, true)
            1 -> setRadioChecked(R.id.radioButton2, true)
            2 -> setRadioChecked(R.id.radioButton3, true)
            else -> {}
        }
    }

    /**
     * Bases the new end on the price client's current time, not the session end: a current time of
     * 12:00 with 60 minutes gives 13:00 as the end to price.
     */
    private fun updatePrice(extendMinutes: Int) {

        val appComponentFactory = AppComponentFactory
        val timeResult = appComponentFactory.parkingPriceClient.currentTime().waitForResult()
        if (timeResult.resultType == Result.ResultType.ERROR) {
            onError.invoke(timeResult.getError())
            return
        }

        val extendTime = Date()
        extendTime.time = timeResult.getValue().time + extendMinutes * 60 * 1000
        // Placeholders are shown while the price is fetched; an error return leaves them in place.
        setText(R.id.priceTextView, "...")
        val actionText = context.resources.getString(
            R.string.extend_parking_restart_action_button,
            "..."
        )

        setText(R.id.actionButton, actionText)

        val parkingSessionComponent = ComponentRegistry.parkingSessionComponent()
        val priceResult = parkingSessionComponent.extensionPrice(extendTime, timeResult.getValue()).waitForResult()
        if (priceResult.resultType == Result.ResultType.ERROR) {
            onError.invoke(priceResult.getError() as Throwable)
            return
        }
        if (priceResult.resultType == Result.ResultType.SUCCESS) {
            val priceDataResult = appComponentFactory.settingsCache.serialize(priceResult.getValue()).waitForResult()

            // The serialized price is kept under extensionPricePref.
            PreferenceStore.putString("extensionPricePref", priceDataResult.getValue()!!.serializedData)
            appComponentFactory.settingsCache.serialize(priceResult.getValue())

            val priceValue = (priceResult.getValue() as ParkingPriceInfo).amount

            // The decimal point becomes a comma, e.g. 12.5 is shown as "12,5 kr".
            val amountString = priceValue.toString().replace(".", ",")

            setText(R.id.priceTextView, "$amountString kr")

            // Now that a price is known, the button is refreshed with true.
            updateExpiryText(true)

            // Read back by the no-action path of handleIntent.
            PreferenceStore.putString("extendParkingPricePref", "$amountString kr")
        } else {
            onError.invoke(priceResult.getError() as Throwable)
            return
        }
    }

    /**
     * Public, and set by onDismiss.
     */
    var stopped = false

    var pendingRefresh = false

    /**
     * Reading it before handleIntent has matched a session throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parkingSession: LocalParkingSession

    private lateinit var parkingEndTime: Date


    /**
     * Same rule: only valid after handleIntent has found the session.
     */
    fun getParkingSession(): LocalParkingSession = this.parkingSession

    override val iconResId = R.drawable.ic_logo_notification
    override val iconColor = context.resources.getColor(R.color.parking_notification_icon_color)

    /**
     * Formats in the device's default time zone and locale.
     */
    private val extendUntilFormatter = SimpleDateFormat("HH:mm")

    /**
     * A list index, not a minute count, is what the preference stores.
     */
    private val extendOptionsMinutes = listOf(30, 60, 120)

    /**
     * Starts at 30 minutes until selectExtendOption runs.
     */
    var selectedExtendMinutes = this.extendOptionsMinutes[0]
    /**
     * The callbacks below do nothing until the owner replaces them.
     */
    var onExtendClick: (LocalParkingSession, Int) -> Unit = object : (LocalParkingSession, Int) -> Unit {
        override fun invoke(p1: LocalParkingSession, p2: Int) { /* Do nothing */ }
    }
    var onCancelClick: () -> Unit =
        object : () -> Unit {
            override fun invoke() {/* Do nothing */
            }
        }
    var onDetailsClick: () -> Unit =
        object : () -> Unit {
            override fun invoke() { /* Do nothing */
            }
        }
    var onError: (Throwable) -> Unit = object : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) { /* Do nothing */ }
    }

    init {
        if (id != -1) notificationId = id
    }

    /**
     * Each registration links a radio id with its image and text ids.
     */
    private val radioButtons: MutableList<ReceiverRegistry> =
        mutableListOf(
            ReceiverRegistry(
                ReceiverRegistration<ParkingNotificationIntentBroadcast>(
                    this,
                    RemoteRadioResIds(
                        R.id.radioButton1,
                        R.id.lengthRadioImage1,
                        R.id.lengthRadioText1
                    )
                ),
                ReceiverRegistration<ParkingNotificationIntentBroadcast>(
                    this,
                    RemoteRadioResIds(
                        R.id.radioButton2,
                        R.id.lengthRadioImage2,
                        R.id.lengthRadioText2
                    )
                ),
                ReceiverRegistration<ParkingNotificationIntentBroadcast>(
                    this,
                    RemoteRadioResIds(
                        R.id.radioButton3,
                        R.id.lengthRadioImage3,
                        R.id.lengthRadioText3
                    )
                )
            )
        )

    companion object
}
