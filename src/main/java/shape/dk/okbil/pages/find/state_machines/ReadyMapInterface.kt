/*
 * Callback contract through which a map state machine reports a filter, a location-permission
 * result, and its completion.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.entities.find.MapFilter

interface ReadyMapInterface {

    fun readyWith(filter: MapFilter)

    fun stateMachineDone()

    fun readyWith(locationPermission: LocationPermissionComponent.LocationPermission)
}
