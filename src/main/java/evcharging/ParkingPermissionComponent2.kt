/*
 * Grants parking permission unconditionally: canStartParking returns a promise that already holds
 * a null value, and no path produces a ParkingPermissionError.
 */
package evcharging

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingPermissionComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingPermissionError

class ParkingPermissionComponent2 : ParkingPermissionComponentProtocol {
    override fun canStartParking(): Promise<Unit, ParkingPermissionError, Unit> {
        val promise = Promise<Unit, ParkingPermissionError, Unit>()
        promise.returnValue(null)
        return promise
    }
}
