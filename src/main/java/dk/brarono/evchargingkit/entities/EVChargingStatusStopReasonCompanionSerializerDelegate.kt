// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds a new polymorphic serializer covering every StopReason subtype on each call.
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal object EVChargingStatusStopReasonCompanionSerializerDelegate : () -> KSerializer<Any> {
    /**
     * The cast is unchecked because the serializer is typed to StopReason but the delegate must
     * return KSerializer<Any>, so it only holds for StopReason values. The class array and the
     * serializer array are paired by index, so a new subtype needs an entry in both at the same
     * position. The name strings are written as type discriminators, so renaming a subtype or the
     * package must be mirrored here, or data written under the old names will not decode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> =
        SealedClassSerializer<EVChargingStatus.StopReason>("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason", EVChargingStatus.StopReason::class, arrayOf(EVChargingStatus.StopReason.unknown::class, EVChargingStatus.StopReason.plugInsertTimeout::class, EVChargingStatus.StopReason.transactionStopped::class, EVChargingStatus.StopReason.cancelled::class), arrayOf(ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.unknown", EVChargingStatus.StopReason.unknown), ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.plugInsertTimeout", EVChargingStatus.StopReason.plugInsertTimeout), ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.transactionStopped", EVChargingStatus.StopReason.transactionStopped), ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.StopReason.cancelled", EVChargingStatus.StopReason.cancelled))) as KSerializer<Any>
}
