/*
 * Contract for the network calls that extend a parking session. Every variant takes the session
 * token and the chosen price, and yields a ParkingExtendResponse or a ParkingRequestError. The
 * new-reservation variant also takes an order id and a transaction id.
 */
package torsaria.flowcomponents.parking.extend

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

interface ParkingExtendRequestComponentProtocol {
    fun extendParking(
        parkingSessionToken: String,
        price: ParkingPrice
    ): Promise<ParkingExtendResponse, ParkingRequestError, Unit>

    fun extendParkingMobilePay(
        parkingSessionToken: String,
        price: ParkingPrice
    ): Promise<ParkingExtendResponse, ParkingRequestError, Unit>

    fun extendParkingMobilePayNewReservation(
        parkingSessionToken: String,
        price: ParkingPrice,
        orderId: String,
        transactionId: String
    ): Promise<ParkingExtendResponse, ParkingRequestError, Unit>
}
