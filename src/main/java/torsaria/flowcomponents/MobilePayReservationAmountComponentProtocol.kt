/*
 * Contract for looking up the MobilePay reservation amount for a product, given the order already
 * created for it.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import java.math.BigDecimal
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.PurchaseProduct

interface MobilePayReservationAmountComponentProtocol {
    fun <ID> reservationAmountFor(product: PurchaseProduct<ID>, mobilePayOrder: MobilePayOrder): Promise<BigDecimal, MobilePayReservationAmountError, Unit>
}
