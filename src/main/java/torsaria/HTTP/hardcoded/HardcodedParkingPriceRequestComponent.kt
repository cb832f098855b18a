/*
 * Answers every parking price request with one fixed ParkingPrice after a one-second blocking
 * pause inside the block given to async. Only the caller's vehicleId reaches the result; endTime
 * is not read.
 */
package torsaria.HTTP.hardcoded

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol
import java.util.Date

/**
 * Hardcoded parking price request component
 *
 * Will always return a parking price
 */
class HardcodedParkingPriceRequestComponent : Component(), ParkingPriceRequestComponentProtocol
{
    // Two calls with the same vehicleId give equal prices, because every other constructor
    // argument is a literal.
    override fun price(endTime: Date, vehicleId: String?): Promise<ParkingPrice, ParkingRequestError, Unit> =
        async { _ ->
            val price = ParkingPrice(
                vehicleId,
                61.0,
                1.0,
                5.0,
                ParkingPrice.Calculation(56.0, "", "", 30, "timespan", ""),
                "",
                "",
                null,
                "sas",
                "",
                null,
                null,
                false
            )
            // Simulate a network round trip before answering
            Thread.sleep(1000)
            // The block has no path that reports a ParkingRequestError, so callers of this
            // component only see the success branch.
            success(price)
        }
}
