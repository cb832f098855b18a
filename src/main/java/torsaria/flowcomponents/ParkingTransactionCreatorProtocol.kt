/*
 * Lets flows request a new or a resumed parking transaction without knowing the concrete
 * component, and consume either through the same response promise.
 */
package torsaria.flowcomponents

import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction

interface ParkingTransactionCreatorProtocol {
    fun parkingTransactionComponent(
        transactionID: String,
        product: ParkingProduct,
        paymentAuthorization: PaymentAuthorizationComponentInterface
    ): ParkingTransactionComponentProtocol

    /**
     * Starts from an existing ParkingTransaction rather than a product.
     */
    fun parkingTransactionResumeComponent(
        transaction: ParkingTransaction,
        paymentAuthorization: PaymentAuthorizationComponentInterface
    ): ParkingTransactionComponentProtocol
}
