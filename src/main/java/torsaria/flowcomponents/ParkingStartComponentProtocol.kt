/*
 * Contract for starting parking: start takes a product and a payment authorization and returns a
 * promise of a ParkingTransaction or a TransactionError.
 */
package torsaria.flowcomponents

import definitions.TransactionError

import dk.brarono.componentkit2.Promise

import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.parking.ParkingTransaction

interface ParkingStartComponentProtocol {
    fun start(
            product: ParkingProduct,
            paymentAuthorization: PaymentAuthorization
    ): Promise<ParkingTransaction, TransactionError, Unit>
}
