/*
 * Drives an interactive notification that extends the current parking session by 30, 60 or 120
 * minutes. handleIntent is the entry point: it redraws cached labels, loads the session, its area,
 * server time and price with waitForResult, then acts on the intent's action. That action can
 * apply the stored choice for a push start, select a radio button, or forward a button tap to a
 * callback. applyExtension caches the price and button label in preferences, so a later intent
 * with no action can show them before anything is loaded. Every failure goes to onError, and once
 * onDismiss sets dismissed, no further posts happen.
 */
package app.parking.notification

import android.content.Context
import android.content.Intent
import app.parking.component.ComponentRegistry
import app.util.date.DateUtils2
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.parkingkit.entities.LocalParkingSession
import java.text.SimpleDateFormat
import java.util.Date
import logging.Logger2
import notification.ReceiverRegistration
import notification.ReceiverRegistry
import notification.RemoteRadioResIds
import preferences.PreferenceStore
import parking.model.ParkingPriceInfo
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.richnotificationkit.RichNotification

/**
 * Rich notification class for parking extention notifications.
 */
class ParkingExtendNotification(context: Context, requestedId: Int) :
    ParkingNotificationBase<ParkingNotificationIntentBroadcast>(
        context,
        ParkingNotificationIntentBroadcast::class.java,
        R.layout.notification_small,
        R.layout.notification_parkign_extend_large

    ) {

    override val iconResId: Int = R.drawable.ic_logo_notification

    override val iconColor: Int = context.resources.getColor(R.color.parking_notification_icon_color)

    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * The preference "extendParkingSelectedValuePref" stores an index into this list, not minutes.
     * Any index outside 0..2 throws in get.
     */
    private val extensionMinutes: List<Int> = listOf(30, 60, 120)
    /**
     * Starts at 30 minutes until selectRadioButton runs.
     */
    var selectedMinutes: Int = extensionMinutes.get(0)

    /**
     * Must be set before refreshRemainingTime or getExtendedTimeLabel runs. handleIntent sets it
     * only after the session is found.
     */
    lateinit var parkingEndTime: Date
    /**
     * Holds the whole minutes to the end time plus one.
     */
    var remainingMinutes: Int = 0

    var dismissed = false
    var pendingRefresh = false

    //current parking session
    lateinit var parkingSession: LocalParkingSession

    /**
     * Clears all three buttons, then checks the one at this position. For example, position 2 sets
     * 120 minutes and checks radioButton3. An out-of-range position throws before anything is
     * cleared.
     */
    fun selectRadioButton(position: Int) {
        selectedMinutes = extensionMinutes.get(position)
        setRadioChecked(R.id.radioButton1, false)
        setRadioChecked(R.id.radioButton2, false)
        setRadioChecked(R.id.radioButton3, false)

        when (position) {
            0 -> {
                setRadioChecked(R.id.radioButton1, true)
            }
            1 -> {
                setRadioChecked(R.id.radioButton2, true)
            }
            2 -> {
                setRadioChecked(R.id.radioButton3, true)
            }
        }
    }

    /**
     * Receives the minutes for the stored index, not selectedMinutes.
     */
    var onActionButtonClick: (currentSession: LocalParkingSession, selectedExtendedTime: Int) -> Unit = { currentSession: LocalParkingSession, selectedExtendedTime: Int ->
        //do nothing
    }
    var onViewDetailsClick: () -> Unit = {
        //do nothing
    }
    var onCancelClick: () -> Unit = {
        //do nothing
    }
    /**
     * Every failed lookup in handleIntent calls this and then returns, so the notification stays
     * as it was last posted.
     */
    var onError: (error: Throwable) -> Unit = { error: Throwable ->
        //do nothing
    }

    init {
        // -1 keeps the base class notificationId.
        if (requestedId != -1) {
            notificationId = requestedId
        }
    }

    /**
     * Groups each radio button with its image and text views. getGroups hands this group to the
     * base class.
     */
    private val radioButtons = mutableListOf(
            ReceiverRegistry(
                    ReceiverRegistration<ParkingNotificationIntentBroadcast>(this, RemoteRadioResIds(
                            R.id.radioButton1, R.id.lengthRadioImage1, R.id.lengthRadioText1)),
                    ReceiverRegistration<ParkingNotificationIntentBroadcast>(this, RemoteRadioResIds(
                            R.id.radioButton2, R.id.lengthRadioImage2, R.id.lengthRadioText2)),
                    ReceiverRegistration<ParkingNotificationIntentBroadcast>(this, RemoteRadioResIds(
                            R.id.radioButton3, R.id.lengthRadioImage3, R.id.lengthRadioText3)))
    )

    override fun getGroups(): MutableList<ReceiverRegistry> {
        return radioButtons
    }

    override fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // Starts from the stored choice, or 60 minutes when none is stored. The clicked button
        // replaces it further down.
        selectRadioButton(PreferenceStore.getInt("extendParkingSelectedValuePref", 1))

        // With no action, the cached button text, price and choice are shown at once. Loading then
        // continues below, and the later post overwrites them.
        if (intent.action == null) {
            val prevExtendActionButtonText = PreferenceStore.getString("extendParkingActionButtonTextPref", "")
            setText(R.id.actionButton, prevExtendActionButtonText, false)

            val prevExtendPriceMoreyPref = PreferenceStore.getString("extendParkingPricePref", "")
            setText(R.id.priceTextView, prevExtendPriceMoreyPref, false)

            val prevExtendSelectedValuePref = PreferenceStore.getInt("extendParkingSelectedValuePref", 1)
            selectRadioButton(prevExtendSelectedValuePref)

            postNotification()
        }

        // Blocks until the sessions arrive.
        val sessions = AppComponentFactory.instance.parkingSessions.parkingSessions().waitForResult()
        if (sessions.resultType == ResultType.ERROR) {
            onError(sessions.error)
            return
        }

        //retrieve current parking session based on id
        val currentSession = sessions.value.find { localParkingSession -> localParkingSession.parkingSession.token == PreferenceStore.getString("richNotificationSessionToken", "") }
        if (currentSession == null) {
            onError(IllegalStateException("Parking session not found"))
            return
        }
        parkingSession = currentSession

        //set end times
        parkingEndTime = parkingSession.parkingSession.endTime()

        //retrieve area and set color / name
        val areaResult = AppComponentFactory.instance.parkingAreas.parkingAreaWithId(parkingSession.parkingSession.areaId()).waitForResult()
        // The value is read before the error check and is only used once the check passes.
        val parkingArea = areaResult.value
        if (areaResult.resultType == ResultType.ERROR) {
            onError(areaResult.error)
            return
        }
        setText(R.id.areaTextView, parkingArea.name)
        val color = parkingArea.getAreaColor()
        // The colour is set straight on the expanded views, and the next post shows it.
        getExpandedViews().setTextColor(R.id.areaTextView, color)

        postNotification()

        //update remaining time etc..
        refreshRemainingTime(false)

        if (intent.action != null) {
            // valueOf throws IllegalArgumentException for an action string that is not an
            // IntentActions constant.
            when (RichNotification.IntentActions.valueOf(intent.action!!)) {
                RichNotification.IntentActions.StartedFromFirebaseService -> {
                    //pick the previously user selected radioButton or default to 1
                    val prevExtendSelectedValuePref = PreferenceStore.getInt("extendParkingSelectedValuePref", 1)

                    selectRadioButton(prevExtendSelectedValuePref)

                    // A push start reapplies the stored choice without storing it again.
                    applyExtension(extensionMinutes.get(prevExtendSelectedValuePref), parkingSession)

                }
                RichNotification.IntentActions.RadioButtonClicked -> {
                    // Missing extras give -1, which matches no button.
                    val viewId = intent.getExtras()?.getInt("viewId") ?: -1
                    if (viewId == R.id.radioButton1) {
                        selectRadioButton(0)
                        // The index is stored before pricing so that a later action button tap
                        // extends by this choice.
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 0)
                        applyExtension(extensionMinutes.get(0), parkingSession)

                    } else if (viewId == R.id.radioButton2) {
                        selectRadioButton(1)
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 1)
                        applyExtension(extensionMinutes.get(1), parkingSession)

                    } else if (viewId == R.id.radioButton3) {
                        selectRadioButton(2)
                        PreferenceStore.putInt("extendParkingSelectedValuePref", 2)
                        applyExtension(extensionMinutes.get(2), parkingSession)
                    }
                }
                RichNotification.IntentActions.ViewClicked -> {
                    val viewId = intent.getExtras()?.getInt("viewId") ?: -1
                    if (viewId == R.id.actionButton) {
                        // Uses the stored index. For example, after radioButton3 was tapped, index
                        // 2 gives 120 minutes.
                        val prevExtendSelectedValuePref = PreferenceStore.getInt("extendParkingSelectedValuePref", 1)
                        val selectedTime = extensionMinutes.get(prevExtendSelectedValuePref)
                        onActionButtonClick(parkingSession, selectedTime)

                    } else if (viewId == R.id.viewDetailsButton) {
                        onViewDetailsClick()
                    } else if (viewId == R.id.cancelParkingButton) {
                        onCancelClick()
                    }
                }
                else -> {
                }
            }
        }
        // pendingRefresh is cleared and causes exactly one more post at the end of handling.
        if (pendingRefresh) {
            pendingRefresh = false
            postNotification()
        }
    }

    fun applyExtension(myExtendedMinutes: Int, currentSession: LocalParkingSession) {
        Logger2.log("updateExtensionPrice")
        // The new end is the current end plus the minutes times 60000 ms, so a 14:00 end plus 30
        // gives 14:30.
        val newEndTime = Date(currentSession.parkingSession.endTime().time + (myExtendedMinutes * 60 * 1000))
        //set temp price
        setText(R.id.priceTextView, "...")
        refreshRemainingTime(true)

        Logger2.log("updateExtensionPrice priceTextView updateRemainingTimeBaseTexts done")
        Logger2.log("updateExtensionPrice ...")
        setText(R.id.actionButton, context.resources.getString(R.string.extend_parking_action_button, "..."))

        //update price
        val priceComponent = ComponentRegistry.parkingSessionComponent()
        // The price is asked for the span from the current end to the new end.
        val updatePrice = priceComponent.extensionPrice(newEndTime, currentSession.parkingSession.endTime()).waitForResult()
        if (updatePrice.resultType == ResultType.ERROR) {
            onError(updatePrice.error as Throwable)
            return
        }
        Logger2.log("updateExtensionPrice result")

        if (updatePrice.resultType == ResultType.SUCCESS) {

            // The !! throws if serialize yields no value.
            val extensionPriceDAO = AppComponentFactory.instance.settingsCache.serialize(updatePrice.value).waitForResult().value!!

            val extendWithMinutes = extensionPriceDAO.serializedData
            // The decimal point becomes a comma, so an amount of 12.5 shows as "12,5".
            val parkingEndSessionPriceVerbose = (updatePrice.value as ParkingPriceInfo).amount.toString().replace(".", ",", false)

            val remainingMinutes = DateUtils2.minutesBetween(fetchServerTime(), parkingEndTime)

            // The !! throws on a null minute count here, whereas refreshRemainingTime falls back
            // to -1000 instead.
            this.remainingMinutes = remainingMinutes!! + 1

            //update action button time
            val extendedTimeLabelString = getExtendedTimeLabel(selectedMinutes)
            setText(R.id.actionButton, extendedTimeLabelString, false)
            val zeroPrice = parkingEndSessionPriceVerbose
            setText(R.id.priceTextView, zeroPrice + " kr", false)
            postNotification(false)

            //store price and labels in preferences
            PreferenceStore.putString("extensionPricePref", extendWithMinutes)
            PreferenceStore.putString("extendParkingActionButtonTextPref", extendedTimeLabelString)
            PreferenceStore.putString("extendParkingPricePref", "$zeroPrice kr")
        } else {
            onError(updatePrice.error as Throwable)
        }
    }

    fun refreshRemainingTime(showNotification: Boolean) {
        //update interval
        var minutesInt = DateUtils2.minutesBetween(fetchServerTime(), parkingEndTime) ?: -1000
        remainingMinutes = minutesInt
        remainingMinutes++

        //update action button time
        val extendedTimeLabelString = getExtendedTimeLabel(selectedMinutes)
        setText(R.id.actionButton, extendedTimeLabelString, showNotification)

        PreferenceStore.putString("extendParkingActionButtonTextPref", extendedTimeLabelString)

        //update remaining time label
        setText(R.id.expiresInTextBox, StringBuilder().append("").append(remainingMinutes).append(" min").toString(), showNotification)

        updateSmallTitle(remainingMinutes)
    }

    override fun onNotificationReady() {
        setClickPendingIntent(R.id.viewDetailsButton)
        setClickPendingIntent(R.id.cancelParkingButton)

        setClickPendingIntent(R.id.actionButton)
    }

    /**
     * This blocks on the price client's clock. On failure it calls onError and then throws, and
     * nothing in this class catches that, so the exception leaves handleIntent or applyExtension.
     */
    fun fetchServerTime(): Date {
        val parkingPriceClient = AppComponentFactory.instance.parkingPriceClient
        val currentTime = parkingPriceClient.currentTime().waitForResult()

        if (currentTime.resultType == ResultType.ERROR) {
            onError(currentTime.error)
            throw IllegalStateException(currentTime.error)
        }
        return Date(currentTime.value.time)
    }

    override fun onDismiss() {
        dismissed = true
    }

    override fun postNotification(showNotification: Boolean) {
        Logger2.log("ExtendNotification show $dismissed")
        // After a dismiss, every later post from this instance is dropped.
        if (dismissed) return

        super.postNotification(showNotification)
    }

    /**
     * The label is based on the session end time, not the current time. For example, a 14:00 end
     * with 60 minutes puts "15:00" into the button string.
     */
    fun getExtendedTimeLabel(extendMinutes: Int): String {
        //update action button time
        val nextEndtime = Date()
        nextEndtime.setTime(parkingEndTime.time + (extendMinutes * 60 * 1000))
        return context
                .resources
                .getString(R.string.extend_parking_action_button, timeFormat.format(nextEndtime))
    }

    companion object

}
