/*
 * Contract for a MobilePay payment on an existing order, with the price as a BigDecimal and tagged
 * with its product type.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import java.math.BigDecimal
import torsaria.definitions.ProductType

interface MobilePayTransactionComponentProtocol {
    fun prepareForTransaction()

    fun startTransaction(
        orderId: String,
        price: BigDecimal,
        productType: ProductType
    ): Promise<MobilePayTransaction, MobilePayTransactionError, Unit>
}
