package dk.brarono.okbilistkit.components.models.location_messages.trigger

/**
 * Told when the parking map is shown and hidden, so location messages for parking areas are
 * triggered only while it is on screen; the delegate performs the resulting actions.
 */
interface LocationMessagesTriggerComponentInterface {
    fun parkingMapDidAppear()
    fun parkingMapDidDisappear()
    fun setActionDelegate(delegate: LocationMessagesParkingActionInterface)
}
