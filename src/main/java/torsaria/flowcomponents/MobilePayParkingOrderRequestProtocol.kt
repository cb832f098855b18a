/*
 * Parking order request contract, with or without a session token.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface MobilePayParkingOrderRequestProtocol {
    fun order(mobilePayToken: String): Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit>
    /**
     * The parking component calls this with a transaction id after a newReservationRequired error.
     */
    fun order(mobilePayToken: String, parkingSessionToken: String): Promise<MobilePayParkingOrderResponse, MobilePayParkingOrderRequestError, Unit>
}
