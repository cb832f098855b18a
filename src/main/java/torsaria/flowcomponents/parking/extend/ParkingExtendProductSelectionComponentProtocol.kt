/*
 * Contract for selecting an extension product for an existing transaction. The promise settles
 * with a ParkingTransaction, a ParkingProductSelectionError, or a cancel.
 */
package torsaria.flowcomponents.parking.extend

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.ParkingProductSelectionError
import torsaria.parking.ParkingTransaction

interface ParkingExtendProductSelectionComponentProtocol {
    fun extend(transaction: ParkingTransaction): Promise<ParkingTransaction, ParkingProductSelectionError, Unit>
}
