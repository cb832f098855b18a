// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds a new serializer for the cancelled stop reason object on each call.
internal object EVChargingStatusStopReasonCancelledSerializerDelegate : () -> KSerializer<Any> {
    /**
     * Same serial name as the cancelled entry in the StopReason sealed serializer; change both
     * together.
     */
    override fun invoke(): KSerializer<Any> =
        ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.cancelled", EVChargingStatus.StopReason.cancelled)
}
