package torsaria.parking

import dk.brarono.parkingkit.entities.LocalParkingSession
import torsaria.definitions.ProductType
import torsaria.definitions.Transaction
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType

data class ParkingTransaction(
    override val paymentToken: String,
    override val paymentMethodID: String,
    override val paymentMethodType: PaymentMethodType,
    override val productType: ProductType = ProductType.parking,
    val parkingSession: LocalParkingSession
) : Transaction {
    companion object {
        /**
         * For a session with no payment method, the token and ID are empty strings and the type
         * falls back to a consumer GarnoLor, so an empty ID is the only marker of this case.
         */
        fun withMissingPaymentMethod(parkingSession: LocalParkingSession) =
            ParkingTransaction(
                "",
                "",
                PaymentMethodType.GarnoLor(GarnoLorType.Consumer),
                parkingSession = parkingSession
            )
    }
}
