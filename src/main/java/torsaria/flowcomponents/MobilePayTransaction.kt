/*
 * Returned by startTransaction; all three fields are mutable vars.
 */
package torsaria.flowcomponents

import java.math.BigDecimal

data class MobilePayTransaction(var orderId: String, var transactionId: String, var amountWithdrawnFromCard: BigDecimal)
