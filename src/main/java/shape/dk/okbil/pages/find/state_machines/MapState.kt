/*
 * Whether the map is ready, expressed as two states that carry no data.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class MapState {
    object notReady: MapState()
    object ready: MapState()
}
