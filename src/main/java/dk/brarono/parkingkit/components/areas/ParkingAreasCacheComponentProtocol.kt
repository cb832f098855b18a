/*
 * Contract for the parking-area cache: read the cached list, replace it, or clear it, each
 * answered through a Promise that fails with a ParkingAreasCacheError.
 */
package dk.brarono.parkingkit.components.areas

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingAreasCacheComponentProtocol {

    fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasCacheError, Unit>

    fun persist(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, ParkingAreasCacheError, Unit>

    fun clearCache(): Promise<Unit, ParkingAreasCacheError, Unit>

}
