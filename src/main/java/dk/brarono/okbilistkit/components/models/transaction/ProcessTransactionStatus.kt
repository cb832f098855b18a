/*
 * Maps ledger item statuses and raw parking session status codes onto one app-level transaction
 * status set, whose six singleton cases mirror ActivityLedgerItemStatus one to one.
 */
package dk.brarono.okbilistkit.components.models.transaction

import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.ActivityLedgerItemStatus

sealed class ProcessTransactionStatus {

    object initial : ProcessTransactionStatus()
    object started : ProcessTransactionStatus()
    object extended : ProcessTransactionStatus()
    object completedSuccessfully : ProcessTransactionStatus()
    object failed : ProcessTransactionStatus()
    object cancelled : ProcessTransactionStatus()

    companion object {
        /**
         * The when has no else branch, so it compiles only while it lists every
         * ActivityLedgerItemStatus case; a new case there must be mapped here.
         */
        fun getProcessTransactionStatus(status: ActivityLedgerItemStatus): ProcessTransactionStatus {
            return when (status) {
                is ActivityLedgerItemStatus.initial -> initial
                is ActivityLedgerItemStatus.started -> started
                is ActivityLedgerItemStatus.extended -> extended
                is ActivityLedgerItemStatus.completedSuccessfully -> completedSuccessfully
                is ActivityLedgerItemStatus.failed -> failed
                is ActivityLedgerItemStatus.cancelled -> cancelled
            }
        }

        /**
         * Only the active code yields started; expired and any other integer, unknown codes
         * included, yield completedSuccessfully, so parking data never produces failed or
         * cancelled.
         */
        fun getParkingTransactionStatus(status: Int): ProcessTransactionStatus {
            return when (status) {
                ParkingSessionStatus.active.rawValue -> started
                ParkingSessionStatus.expired.rawValue -> completedSuccessfully
                else -> completedSuccessfully
            }
        }
    }
}
