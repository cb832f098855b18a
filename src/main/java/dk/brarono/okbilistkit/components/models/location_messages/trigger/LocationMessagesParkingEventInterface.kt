/*
 * Receives parking map visibility changes and the delegate that trigger results are sent to.
 */
package dk.brarono.okbilistkit.components.models.location_messages.trigger

interface LocationMessagesParkingEventInterface
{
    fun parkingMapDidAppear()

    fun parkingMapDidDisappear()

    fun setActionDelegate(delegate: LocationMessagesParkingActionInterface)
}
