/*
 * Declares what a map child view model must handle. It is wired up through configure with map
 * actions, readiness observers and events, takes a filter of its own MapFilter subtype, and
 * receives camera, zoom, tap, click and lifecycle callbacks.
 */
package shape.dk.okbil.pages.find

import dk.brarono.okbilistkit.entities.find.MapFilter
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.WaitForReadyStateMachineEventsInterface

interface MapChildViewModelProtocol<FilterType : MapFilter> {
    fun evaluateDataState()

    fun setupObserving()
    fun configure(actions: MapActions, observers: WaitForReadyStateMachineEventsInterface, events: MapEvents)
    fun setMapFilterType(newFilter: FilterType)
    fun onCameraMoved()
    fun onCameraIdle()
    fun checkMapZoomLevel()
    fun onMapTap()
    fun onMapClick()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
