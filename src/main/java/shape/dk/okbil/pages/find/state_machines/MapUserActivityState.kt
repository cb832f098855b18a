/*
 * Set to active when the user interacts with the map, and back to inactive on reset.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class MapUserActivityState {
    object inactive: MapUserActivityState()
    object active: MapUserActivityState()
}
