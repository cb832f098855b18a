/*
 * The feature mode the parent routes events to. It starts as initial.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class MapModeState {
    object initial: MapModeState()
    object stations: MapModeState()
    object parking: MapModeState()
    object evCharging: MapModeState()
}
