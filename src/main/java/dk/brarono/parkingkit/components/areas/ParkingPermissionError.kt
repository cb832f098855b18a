/*
 * Permission failures for starting parking. notPermitted keeps its message text and also hands it
 * to the HandleableException base.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingPermissionError(message: String) : HandleableException(message) {
    data class notPermitted(val error: String) : ParkingPermissionError(error)
}
