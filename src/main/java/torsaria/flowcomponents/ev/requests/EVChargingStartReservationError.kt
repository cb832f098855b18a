/*
 * Reservation a start request can demand; the only kind is a MobilePay reservation with a token,
 * an order id and an amount.
 */
package torsaria.flowcomponents.ev.requests

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingStartReservationError : HandleableException() {
    class mobilePayReservationRequired(
        val chargingToken: String,
        val mobilePayOrderId: String,
        val reservationAmount: Double
    ) : EVChargingStartReservationError()
}
