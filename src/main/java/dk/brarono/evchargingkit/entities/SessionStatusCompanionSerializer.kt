// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Each invoke() builds a new polymorphic serializer for the SessionStatus sealed hierarchy, which
 * has eleven subclasses. Eight of them are singletons encoded by an ObjectSerializer named after
 * their qualified name. The other three, charging, finished and error, are paired with their own
 * serializer() instead.
 */
@OptIn(InternalSerializationApi::class)
internal class SessionStatusCompanionSerializer : Function0<KSerializer<*>> by {
    /**
     * The subclass array and the serializer array are paired by index. Inserting, removing or
     * reordering a subclass must change both arrays at the same position, and arrays of different
     * lengths are rejected when this serializer is built. When encoding, the runtime class of the
     * value chooses the serializer and its serial name is written as the type. When decoding, that
     * name chooses it again, so the names must stay distinct. For example, a finished value is
     * handled by finished.serializer(), so its content follows whatever that serializer writes. A
     * pending value goes through an ObjectSerializer and is read back as the pending object
     * itself.
     */
    SealedClassSerializer(
        "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus",
        EVChargingStatus.SessionStatus::class,
        arrayOf(
            EVChargingStatus.SessionStatus.initial::class,
            EVChargingStatus.SessionStatus.unknown::class,
            EVChargingStatus.SessionStatus.pending::class,
            EVChargingStatus.SessionStatus.charging::class,
            EVChargingStatus.SessionStatus.waitingForCharge::class,
            EVChargingStatus.SessionStatus.chargingSuspended::class,
            EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock::class,
            EVChargingStatus.SessionStatus.finished::class,
            EVChargingStatus.SessionStatus.error::class,
            EVChargingStatus.SessionStatus.removeCable::class,
            EVChargingStatus.SessionStatus.unavailable::class
        ),
        arrayOf(
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.initial",
                EVChargingStatus.SessionStatus.initial
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.unknown",
                EVChargingStatus.SessionStatus.unknown
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.pending",
                EVChargingStatus.SessionStatus.pending
            ),
            EVChargingStatus.SessionStatus.charging.serializer(),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.waitingForCharge",
                EVChargingStatus.SessionStatus.waitingForCharge
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.chargingSuspended",
                EVChargingStatus.SessionStatus.chargingSuspended
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock",
                EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock
            ),
            EVChargingStatus.SessionStatus.finished.serializer(),
            EVChargingStatus.SessionStatus.error.serializer(),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.removeCable",
                EVChargingStatus.SessionStatus.removeCable
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.unavailable",
                EVChargingStatus.SessionStatus.unavailable
            )
        )
    )
}
