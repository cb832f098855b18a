/*
 * Turns raw status strings into three closed sets of typed values: connector state,
 * charging-session state, and why a session stopped. The parsers sessionStatus, connectorStatus
 * and StopReason.init compare the whole string, case included. On text they do not know, they log
 * it and return the matching unknown value instead of throwing. A stop reason from StopReason.init
 * has to exist before sessionStatus can attach it to a finished or error status. All types are
 * marked for kotlinx.serialization.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable
import logging.Logger

/**
 * The parsers below compare against their own literals, which spell the same text as these
 * constants, so a changed raw value must be edited in both places.
 */
const val kRemoveCable = "RemoveCable"
const val kReinsertPlug = "ActionReinsertPlug"
const val kTransactionStopped = "TransactionStopped"
const val kPlugInsertTimeout = "PlugInsertTimeout"
const val kCancelled = "Cancelled"
const val kAvailable = "Available"
const val kUnavailable = "Unavailable"
const val kPreparing = "Preparing"
const val kReserved = "Reserved"
const val kCharging = "Charging"
const val kChargingSuspended = "ChargingSuspended"
const val kChargingSuspendedAwaitingAutomaticUnlock = "ChargingSuspendedAwaitingAutomaticUnlock"
const val kFinishing = "Finishing"
const val kError = "Error"
const val kFinished = "Finished"
const val kPending = "Pending"
const val kWaitingForCharge = "WaitingForCharge"

@Serializable
class EVChargingStatus {
    /**
     * reinsertPlug comes from the raw text "ActionReinsertPlug"; unknown stands for any text
     * connectorStatus does not match.
     */
    @Serializable
    sealed class ConnectorStatus {
        @Serializable
        object unknown : ConnectorStatus()
        @Serializable
        object available : ConnectorStatus()
        @Serializable
        object unavailable : ConnectorStatus()
        @Serializable
        object preparing : ConnectorStatus()
        @Serializable
        object charging : ConnectorStatus()
        @Serializable
        object finishing : ConnectorStatus()
        @Serializable
        object reserved : ConnectorStatus()
        @Serializable
        object reinsertPlug : ConnectorStatus()
    }

    /**
     * No raw string maps to initial, so sessionStatus never returns it.
     */
    @Serializable
    sealed class SessionStatus {
        @Serializable
        object initial : SessionStatus()
        @Serializable
        object unknown : SessionStatus()
        @Serializable
        object pending : SessionStatus()
        @Serializable
        data class charging(val chargeAmount: EVChargingEffect?) : SessionStatus()
        @Serializable
        object waitingForCharge : SessionStatus()
        @Serializable
        object chargingSuspended : SessionStatus()
        @Serializable
        object chargingSuspendedAwaitingAutomaticUnlock : SessionStatus()
        @Serializable
        data class finished(val stopReason: StopReason?) : SessionStatus()
        @Serializable
        data class error(val stopReason: StopReason?) : SessionStatus()
        @Serializable
        object removeCable : SessionStatus()
        @Serializable
        object unavailable : SessionStatus()
    }

    @Serializable
    sealed class StopReason {
        @Serializable
        object unknown : StopReason()
        @Serializable
        object plugInsertTimeout : StopReason()
        @Serializable
        object transactionStopped : StopReason()
        @Serializable
        object cancelled : StopReason()

        companion object {
            /**
             * There is no string for unknown, so "Unknown" and a lower-case "cancelled" both log
             * and return unknown.
             */
            fun init(rawValue: String) = when (rawValue) {
                "PlugInsertTimeout" -> plugInsertTimeout
                "TransactionStopped" -> transactionStopped
                "Cancelled" -> cancelled
                else -> {
                    Logger.log("Failed to parse EVChargingStatus.StopReason from ($rawValue)")
                    unknown
                }
            }
        }
    }

    companion object {
        /**
         * chargeAmount is kept only for "Charging", and stopReason only for "Finished" and
         * "Error"; both are dropped for every other status. "Charging" and "Unavailable" also
         * parse in connectorStatus but give a different type, so the caller must pick the parser
         * that fits the status being read.
         */
        fun sessionStatus(status: String, chargeAmount: EVChargingEffect? = null, stopReason: StopReason? = null) = when (status) {
            "Pending" -> SessionStatus.pending
            "Charging" -> SessionStatus.charging(chargeAmount)
            "WaitingForCharge" -> SessionStatus.waitingForCharge
            "ChargingSuspended" -> SessionStatus.chargingSuspended
            "ChargingSuspendedAwaitingAutomaticUnlock" -> SessionStatus.chargingSuspendedAwaitingAutomaticUnlock
            "Finished" -> SessionStatus.finished(stopReason)
            "Error" -> SessionStatus.error(stopReason)
            "RemoveCable" -> SessionStatus.removeCable
            "Unavailable" -> SessionStatus.unavailable
            else -> {
                Logger.log("Failed to parse EVChargingStatus.SessionStatus from ($status)")
                SessionStatus.unknown
            }
        }

        /**
         * For example, "ActionReinsertPlug" gives reinsertPlug, while "ReinsertPlug" falls to the
         * else branch, is logged and gives unknown.
         */
        fun connectorStatus(status: String) = when (status) {
            "Available" -> ConnectorStatus.available
            "Unavailable" -> ConnectorStatus.unavailable
            "Preparing" -> ConnectorStatus.preparing
            "Charging" -> ConnectorStatus.charging
            "Finishing" -> ConnectorStatus.finishing
            "Reserved" -> ConnectorStatus.reserved
            "ActionReinsertPlug" -> ConnectorStatus.reinsertPlug
            else -> {
                Logger.log("Failed to parse EVChargingStatus.ConnectorStatus from ($status)")
                ConnectorStatus.unknown
            }
        }
    }
}
