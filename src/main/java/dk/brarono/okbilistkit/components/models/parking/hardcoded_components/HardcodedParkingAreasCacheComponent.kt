/*
 * Meets the parking-areas cache protocol without storing anything. persist drops its list and
 * clearCache has nothing to clear. parkingAreas always resolves with an empty list, so a read
 * right after persist still returns no areas. None of the three promises ever reports a
 * ParkingAreasCacheError.
 */
package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheError
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

class HardcodedParkingAreasCacheComponent: Component(), ParkingAreasCacheComponentProtocol {
    override fun clearCache(): Promise<Unit, ParkingAreasCacheError, Unit> = async { _ ->
        success(null)
    }

    override fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasCacheError, Unit> = async { _ ->
        success(emptyList())
    }

    override fun persist(parkingAreas: List<ParkingAreaProtocol>): Promise<Unit, ParkingAreasCacheError, Unit> = async { _ ->
        success(null)
    }
}
