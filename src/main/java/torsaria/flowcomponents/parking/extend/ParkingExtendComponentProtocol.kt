/*
 * Declares the extension contract: from a chosen product and the current transaction, it yields a
 * promise of the updated transaction or a ParkingTransactionError.
 */
package torsaria.flowcomponents.parking.extend

import dk.brarono.componentkit2.Promise

import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingTransactionError
import torsaria.parking.ParkingTransaction

interface ParkingExtendComponentProtocol {
    fun extend(
            product: ParkingProduct,
            oldTransaction: ParkingTransaction
    ): Promise<ParkingTransaction, ParkingTransactionError, Unit>
}
