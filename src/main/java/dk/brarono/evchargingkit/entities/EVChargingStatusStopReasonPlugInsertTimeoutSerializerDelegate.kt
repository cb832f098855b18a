// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds a new serializer for the plugInsertTimeout stop reason object on each call.
internal object EVChargingStatusStopReasonPlugInsertTimeoutSerializerDelegate : () -> KSerializer<Any> {
    /**
     * Same serial name as the plugInsertTimeout entry in the StopReason sealed serializer; change
     * both together.
     */
    override fun invoke(): KSerializer<Any> =
        ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.plugInsertTimeout", EVChargingStatus.StopReason.plugInsertTimeout)
}
