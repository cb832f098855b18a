// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds a new serializer for the transactionStopped stop reason object on each call.
internal object EVChargingStatusStopReasonTransactionStoppedSerializerDelegate : () -> KSerializer<Any> {
    /**
     * Same serial name as the transactionStopped entry in the StopReason sealed serializer; change
     * both together.
     */
    override fun invoke(): KSerializer<Any> =
        ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.transactionStopped", EVChargingStatus.StopReason.transactionStopped)
}
