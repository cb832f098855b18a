/*
 * Decides when to light the parking filter's new badge and when to present a not-supported-area
 * message, using the active location messages and whether the parking map is shown. Message
 * updates and map appear/disappear events both end in checkParkingAreaNotSupportedMessages, which
 * looks only at the first parking-area message in the list. Results go out through a weakly held
 * delegate. Per-message shown times kept by the state component stop a message that was already
 * shown today from being presented again.
 */
package dk.brarono.okbilistkit.components.models.location_messages.trigger

import android.text.format.DateUtils
import app.actions2.LocationMessageRequest
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponentInterface
import dk.brarono.okbilistkit.entities.location_messages.LocationMessage
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import dk.brarono.okbilistkit.entities.parking.parking_areas.ParkingAreaNotSupportedMessage
import dk.brarono.okbilistkit.entities.state.StateComponentState
import logging.Logger2
import java.lang.ref.WeakReference

class LocationMessagesTriggerComponent(private val locationMessagesStatusComponent: LocationMessagesStatusComponentInterface, private val stateComponent: StateComponentInterface) : Component(), LocationMessagesTriggerComponentInterface {

    /**
     * Passed as the observer key when subscribing to active location messages in
     * setActionDelegate.
     */
    private val observerKey = LocationMessageRequest()
    /**
     * Held weakly so this component does not keep the delegate alive; once the delegate is
     * collected, get() returns null and badge and message calls are silently dropped.
     */
    private lateinit var parkingActionDelegate: WeakReference<LocationMessagesParkingActionInterface?>
    private lateinit var parkingMapDisplayedState: ParkingMapDisplayedState
    /**
     * Last list received from the status component; it stays empty until the first notification
     * arrives.
     */
    private lateinit var locationMessages: List<LocationMessage>

    /**
     * Repeated appear calls are ignored, so the check runs only on a real transition from not
     * displayed to displayed.
     */
    override fun parkingMapDidAppear() {
        async {
            if (parkingMapDisplayedState == ParkingMapDisplayedState.displayed) { // If map is currently displayed
                return@async
            }
            parkingMapDisplayedState = ParkingMapDisplayedState.displayed
            handleParkingMapStateChanged()
        }
    }

    /**
     * Hiding the map reruns the check too, which refreshes the badge while presentation is
     * suppressed by the notDisplayed state.
     */
    override fun parkingMapDidDisappear() {
        async {
            if (parkingMapDisplayedState == ParkingMapDisplayedState.notDisplayed) { // If map is currently not displayed
                return@async
            }
            parkingMapDisplayedState = ParkingMapDisplayedState.notDisplayed
            handleParkingMapStateChanged()
        }
    }

    override fun setActionDelegate(delegate: LocationMessagesParkingActionInterface) {

        async {
            parkingActionDelegate = WeakReference(delegate)
            // The subscription starts only here, so no message is evaluated before a delegate
            // exists; notifications are delivered on this component's executor.
            locationMessagesStatusComponent.observeActiveLocationMessages(observerKey).onNotification(executor) { messages ->
                handleLocationMessages(messages)
            }
        }
    }

    /**
     * Each notification replaces the whole list and reruns the check with the current map state.
     */
    private fun handleLocationMessages(locationMessages: List<LocationMessage>) {
        this.locationMessages = locationMessages
        checkParkingAreaNotSupportedMessages()
    }

    /**
     * Example: the map appears before any messages arrive and nothing happens; when messages come,
     * handleLocationMessages runs the check with the state already set to displayed.
     */
    private fun handleParkingMapStateChanged() {
        if (locationMessages.isEmpty()) {     // Don't handle new state until locationMessages has been set
            return
        }
        checkParkingAreaNotSupportedMessages()
    }

    private fun checkParkingAreaNotSupportedMessages() {
        // Only ParkingAreaLocationMessage entries count and other message kinds are dropped; list
        // order decides which message is first.
        val parkingAreaMessages = locationMessages.mapNotNull {
            it as? ParkingAreaLocationMessage
        }
        if (parkingAreaMessages.isEmpty()) {    // Don't show message if no messages
            showParkingFilterNewBadge(false)
            return
        }
        val firstMessageToShow = parkingAreaMessages.firstOrNull() ?: run {
            showParkingFilterNewBadge(false)
            return
        }
        // A supported area turns the badge on and never presents a message.
        if (firstMessageToShow.areaSupportedForPayment) {       // The area is supported
            showParkingFilterNewBadge(true)
            return
        }

        // For an unsupported area the badge goes off, and the message itself is presented only
        // while the map is displayed.
        showParkingFilterNewBadge(false)
        if (parkingMapDisplayedState == ParkingMapDisplayedState.notDisplayed) {  // Don't show message on map if parking map not displayed
            return
        }

        // Blocks until the state component answers; a null state skips presentation for this
        // round.
        val state = stateComponent.currentState().waitForResult().value ?: return

        if (canPresentParkingAreaLocationMessage(firstMessageToShow, state)) {    // Only show message if allowed to show
            val parkingAreaNotSupportedTrigger = ParkingAreaNotSupportedMessage(firstMessageToShow.title, firstMessageToShow.body)
            presentParkingAreaNotSupportedMessage(parkingAreaNotSupportedTrigger)     // Show message
            didPresentParkingAreaLocationMessage(firstMessageToShow)      // Handle that message is presented
        }
    }

    /**
     * Allows presenting when no times are stored or this id has none. Otherwise it refuses when
     * the stored time falls on today, e.g. shown earlier today gives false and shown yesterday
     * gives true.
     */
    private fun canPresentParkingAreaLocationMessage(message: ParkingAreaLocationMessage, state: StateComponentState): Boolean {

        val lastTriggeredMessagesDict = state.lastTriggeredParkingAreaNotSupportedMessageDict ?: return true
        val timeShown = lastTriggeredMessagesDict[message.id] ?: return true
        val wasShownToday = DateUtils.isToday(timeShown.time)
        Logger2.e("wasShownToday: $wasShownToday")
        return !wasShownToday
    }

    /**
     * Hands the presented id to the state component, whose state is where
     * canPresentParkingAreaLocationMessage reads the shown times from.
     */
    private fun didPresentParkingAreaLocationMessage(message: ParkingAreaLocationMessage) {
        stateComponent.triggeredParkingAreaNotSupportedMessage(message.id)
    }

    private fun presentParkingAreaNotSupportedMessage(message: ParkingAreaNotSupportedMessage) {
        parkingActionDelegate.get()?.presentParkingAreaNotSupportedMessage(message)
    }

    private fun showParkingFilterNewBadge(show: Boolean) {
        parkingActionDelegate.get()?.showParkingFilterNewBadge(show)
    }

    /**
     * Gives the lateinit fields their starting values inside async: no delegate, map not
     * displayed, no messages.
     */
    init {
        async {
            parkingActionDelegate = WeakReference(null)
            parkingMapDisplayedState = ParkingMapDisplayedState.notDisplayed
            locationMessages = listOf()
        }
    }

}
