/*
 * Decides whether a vehicle may be deleted by checking its registration number against the current
 * parking sessions. The check runs inside an async promise that waits for the session list. If no
 * list arrives, the promise fails with unknown. If any active session uses that vehicle, it fails
 * with deniedParkingInProgress. Otherwise it succeeds with null.
 */
package app.parking2

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.vehicles.VehicleDeletePermissionError
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.ParkingSessionStatus

class VehicleDeletePermissionChecker(
    val parkingSessionsComponent: ParkingSessionsComponentProtocol
) : Component(), VehicleDeletePermissionProtocol {

    override fun checkDeletePermission(registrationNumber: String): Promise<Void, VehicleDeletePermissionError, Unit> {
        val result: Promise<Void, VehicleDeletePermissionError, Unit> = async { _ ->
            val parkingSessions = this.parkingSessionsComponent.parkingSessions().waitForResult().value
                ?: return@async error(VehicleDeletePermissionError.unknown)

            // A vehicle with an active parking session may not be deleted
            val filteredParkingSessions = parkingSessions.filter { it.status == ParkingSessionStatus.active.rawValue && it.parkingSession.vehicleRegistrationNumber == registrationNumber }
            // Registration numbers must match exactly, including case, so "ab1" does not match
            // "AB1". Sessions that are not active never count. For example, one active and one
            // ended session for the vehicle gives one match and a denial.
            if (filteredParkingSessions.isNotEmpty()) {
                return@async error(VehicleDeletePermissionError.deniedParkingInProgress)
            } else {
                // Void has no instance, so success carries null.
                return@async success(null)
            }
        }
        return result
    }
}
