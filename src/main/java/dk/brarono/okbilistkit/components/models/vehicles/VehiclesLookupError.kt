/*
 * Two singleton lookup failures: noVehicles means no list was obtained, and notFound means the
 * list had no match.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import dk.brarono.handleable.exception.HandleableException

sealed class VehiclesLookupError : HandleableException() {
    object noVehicles : VehiclesLookupError()
    object notFound : VehiclesLookupError()
}
