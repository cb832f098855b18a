package torsaria.flowcomponents.ev.progress

import dk.brarono.evchargingkit.entities.EVChargingEffect
import dk.brarono.evchargingkit.entities.EVChargingStatus

/**
 * Enum representing various states of charging.
 */
sealed class EVChargingProgressState {
    /// Possible reasons for pending charging state
    sealed class PendingState : EVChargingProgressState() {
        /// Charging has not started yet because we are waiting for charge cable to be inserted.
        object waitingForCableInsertion : PendingState()

        // Charging has not started yet because we are waiting for charger to start charging.
        object waitingForCharge : PendingState()

        // Waiting for user to remove the cable
        object removeCable : PendingState()
    }

    /// Display charging details once charging has started
    data class ChargingDetails(val chargeAmount: EVChargingEffect?) : EVChargingProgressState()

    /// Possible reasons for suspended charging state.
    sealed class SuspendedState : EVChargingProgressState() {
        /**
         * Suspended cases are objects with no data, so there is only one instance of each.
         */
        object slowCharging : SuspendedState()
        object awaitingCableRelease : SuspendedState()
    }

    /// Show charging state to the user once charging has ended
    /// Charging state is completed due to one of reason.
    sealed class CompletedOrFailedState : EVChargingProgressState() {
        /// Unspecified stopped reason.
        object  stopReasonUndefined : CompletedOrFailedState()

        // Fetching the receipt
        object  fetchingReceipt : CompletedOrFailedState()

        /// Cable was not inserted in time
        object  cableInsertTimeout : CompletedOrFailedState()

        /// Transaction was stopped.
        object transactionStopped : CompletedOrFailedState()

        // Charging was cancelled
        object  cancelled : CompletedOrFailedState()
    }

    /**
     * fromStopReason returns CompletedOrFailedState, so its result can go straight to either
     * completed or failed.
     */
    companion object {
        /**
         * Maps `EVChargingStatus.StopReason` to the closest matching case of `CompletedOrFailedState`.
         *
         * - Parameter stopReason: The status code of charging stop reason.
         * - Returns: The corresponding `CompletedOrFailedState`.
         */
        fun fromStopReason(stopReason: EVChargingStatus.StopReason): CompletedOrFailedState {
            // Only three stop reasons have a matching case. Every other reason, including any
            // added to StopReason later, falls through the else branch to stopReasonUndefined.
            // This mapping never produces fetchingReceipt.
            return when (stopReason) {
                is EVChargingStatus.StopReason.plugInsertTimeout -> CompletedOrFailedState.cableInsertTimeout
                is EVChargingStatus.StopReason.transactionStopped -> CompletedOrFailedState.transactionStopped
                is EVChargingStatus.StopReason.cancelled -> CompletedOrFailedState.cancelled
                else -> CompletedOrFailedState.stopReasonUndefined
            }
        }
    }
}
