package torsaria.flowcomponents.parking.price

import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

/** Parking price result of a job */
sealed class ParkingPriceResult {
    /** Success case */
    data class success(val parkingPrice: ParkingPrice) : ParkingPriceResult()
    /** Failure case */
    data class failure(val error: ParkingRequestError) : ParkingPriceResult()
}
