/*
 * Pairs a local parking session with the payment method type used for it; toString prints under
 * the name ParkingSessionWithPaymentMethod.
 */
package parking.model

import dk.brarono.parkingkit.entities.LocalParkingSession
import torsaria.flowcomponents.station.pump.PaymentMethodType

data class ParkingSessionWithPayment(val parkingSession: LocalParkingSession, val paymentMethodType: PaymentMethodType) {
    override fun toString(): String =
        "ParkingSessionWithPaymentMethod(parkingSession=$parkingSession, paymentMethodType=$paymentMethodType)"
}
