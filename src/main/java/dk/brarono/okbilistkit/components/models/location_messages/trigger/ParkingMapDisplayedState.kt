/*
 * Whether the parking map is currently on screen, as tracked by the trigger component.
 */
package dk.brarono.okbilistkit.components.models.location_messages.trigger

enum class ParkingMapDisplayedState {
    displayed, notDisplayed
}
