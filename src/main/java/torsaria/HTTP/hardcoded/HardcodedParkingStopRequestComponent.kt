/*
 * Answers every stop-parking request with a fixed response after a one-second blocking pause,
 * echoing only the caller's session token. The response is built in three layers: a zero-amount
 * ParkingPrice, then a ParkingStopResponse that embeds it, then the ParkingStopRequestResponse
 * wrapper passed to success.
 */
package torsaria.HTTP.hardcoded

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.definitions.ParkingStopResponse
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol
import torsaria.flowcomponents.ParkingStopRequestResponse

/**
 * Hardcoded parking stop request component
 *
 * Will always return a stop request response
 */
class HardcodedParkingStopRequestComponent : Component(), ParkingStopRequestComponentProtocol
{
    // The token is not checked against any session, so every string passed in yields the same
    // response apart from that echoed field.
    override fun stopParking(parkingSessionToken: String): Promise<ParkingStopRequestResponse, ParkingRequestError, Unit> =
        async { _ ->
            val price = ParkingPrice(
                null,
                0.0,
                0.0,
                0.0,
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
            // The session token is the first argument and the zero price built above is embedded
            // whole, so callers read the amounts from this nested price.
            val response = ParkingStopResponse(
                parkingSessionToken,
                "",
                "",
                "",
                price,
                ParkingPaymentExtra(
                    "",
                    ""
                ),
                false
            )
            // Simulate a network round trip before answering
            Thread.sleep(1000)
            // ParkingStopRequestResponse is also the body type of the HTTP stopParking call, so
            // this component hands callers the same shape as the remote service.
            success(ParkingStopRequestResponse(response))
        }
}
