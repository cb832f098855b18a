// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds a new serializer for the waitingForCharge session status object on each call.
internal object EVChargingStatusSessionStatusWaitingForChargeSerializerDelegate : () -> KSerializer<Any> {
    /**
     * The serial name is a fixed string, so renaming or moving the object will not update it.
     */
    override fun invoke(): KSerializer<Any> =
        ObjectSerializer("dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.waitingForCharge", EVChargingStatus.SessionStatus.waitingForCharge)
}
