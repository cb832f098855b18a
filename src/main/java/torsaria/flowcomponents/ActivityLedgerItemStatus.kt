/*
 * Models the lifecycle of a ledger item. started, extended and completedSuccessfully carry a
 * Transaction; initial, failed and cancelled carry none.
 */
package torsaria.flowcomponents

import torsaria.definitions.Transaction

sealed class ActivityLedgerItemStatus {

    data class started(
        val transaction: Transaction
    ) : ActivityLedgerItemStatus()

    data class extended(
        val transaction: Transaction
    ) : ActivityLedgerItemStatus()

    data class completedSuccessfully(
        val transaction: Transaction
    ) : ActivityLedgerItemStatus()

    object initial : ActivityLedgerItemStatus()
    object failed : ActivityLedgerItemStatus()
    object cancelled : ActivityLedgerItemStatus()

    /**
     * True for the three end states: success, failure or cancellation. initial, started and
     * extended are still open.
     */
    fun didComplete(): Boolean =
        when (this) {
            is completedSuccessfully,
            is failed,
            is cancelled -> true
            else -> false
        }
}
