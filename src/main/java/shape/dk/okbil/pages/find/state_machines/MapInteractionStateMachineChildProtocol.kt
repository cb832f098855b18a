/*
 * Defines what each per-mode child state machine must provide. The parent calls configure once per
 * child in its init block, handing over the map actions, the mode's own delegate, the shared state
 * delegate and the executor. After that it switches children with enable and disable and forwards
 * location, GPS, permission, tracking and reset events to the active one.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint
import dk.brarono.componentkit2.RecognizableExecutor

interface MapInteractionStateMachineChildProtocol<FeatureActionsDelegate> {
    fun configure(
        actionDelegate: MapActions,
        featureDelegate: FeatureActionsDelegate,
        stateDelegate: MapInteractionStateMachineStateDelegate,
        executor: RecognizableExecutor
    )
    val actionDelegate: MapActions?
    val featureDelegate: FeatureActionsDelegate?
    val stateDelegate: MapInteractionStateMachineStateDelegate?
    var isEnabled: Boolean
    fun enable()
    fun disable()
    fun zoomAvailability()
    fun resetMap()
    fun userLocationUpdated(userLocation: GeoPoint)
    fun userLocationUnavailable()
    fun gpsEnabled()
    fun gpsDisabled()
    fun locationPermissionGranted()
    fun locationPermissionDenied()
    fun trackUser()
    fun dontTrackUser()
}
