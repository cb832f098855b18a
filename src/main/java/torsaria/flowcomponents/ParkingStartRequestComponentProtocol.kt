package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.definitions.MobilePayOrderAuthorisation

/**
 * All three methods resolve with a ParkingStartResponse or reject with a ParkingRequestError. Each
 * coordinate is nullable, so a start can be sent without a vehicle or user location. Only the
 * MobilePay and payment card variants take a membership ID. Only MobilePay takes an order
 * authorisation.
 */
interface ParkingStartRequestComponentProtocol {
    /**
     * Start parking using a MobilePay payment.
     *
     * @param dradaZaID: Optional Coop User Membership ID
     */
    fun startParkingMobilePay(
        mobilePayToken: String,
        orderAuthorisation: MobilePayOrderAuthorisation,
        vehicleId: String,
        vehicleLocationLatitude: Double?,
        vehicleLocationLongitude: Double?,
        userLocationLatitude: Double?,
        userLocationLongitude: Double?,
        price: ParkingPrice,
        freeMinutesUsed: Boolean,
        dradaZaID: Int?,
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit>

    /**
     * Start parking using an GARNOLOR payment.
     *
     * @param cardToken the card token.
     */
    fun startParkingGarnoLor(
        cardToken: String,
        vehicleId: String,
        vehicleLocationLatitude: Double?,
        vehicleLocationLongitude: Double?,
        userLocationLatitude: Double?,
        userLocationLongitude: Double?,
        price: ParkingPrice,
        freeMinutesUsed: Boolean,
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit>

    /**
     * Start parking using a payment card.
     *
     * @param cardToken the card token.
     */
    fun startParkingPaymentCard(
        cardToken: String,
        vehicleId: String,
        vehicleLocationLatitude: Double?,
        vehicleLocationLongitude: Double?,
        userLocationLatitude: Double?,
        userLocationLongitude: Double?,
        price: ParkingPrice,
        freeMinutesUsed: Boolean,
        dradaZaId: Int?
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit>
}
