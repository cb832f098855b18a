// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Each invoke() call runs the delegated lambda and builds a new serializer for the
 * chargingSuspendedAwaitingAutomaticUnlock singleton.
 */
internal class SessionStatusChargingSuspendedAwaitingAutomaticUnlockSerializer : Function0<KSerializer<*>> by {
    /**
     * The serial name must match the chargingSuspendedAwaitingAutomaticUnlock entry in
     * SessionStatusCompanionSerializer, and decoding yields this same instance rather than
     * constructing one.
     */
    ObjectSerializer(
        "dk.brarono.evchargingkit.entities.EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock",
        EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock
    )
}
