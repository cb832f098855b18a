/*
 * Models the outcome of authorising an order: authorised carries the order and a transaction id,
 * provisional carries only the order, and deferred carries nothing.
 */
package torsaria.definitions

sealed class MobilePayOrderAuthorisation {
    data class authorised(val order: MobilePayOrder, val transactionId: String) :
        MobilePayOrderAuthorisation()

    data class provisional(val order: MobilePayOrder) :
        MobilePayOrderAuthorisation()

    object deferred : MobilePayOrderAuthorisation()

    /**
     * Returns null only for deferred, since it has no order.
     */
    fun order(): MobilePayOrder? =
        when (this) {
            is authorised -> order
            is provisional -> order
            deferred -> null
        }
}
