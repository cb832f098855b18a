// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Each invoke() call runs the delegated lambda and builds a new serializer for the reinsertPlug
 * singleton.
 */
internal class ConnectorStatusReinsertPlugSerializer : Function0<KSerializer<*>> by {
    /**
     * The serial name must match the reinsertPlug entry in ConnectorStatusCompanionSerializer, and
     * decoding yields this same instance.
     */
    ObjectSerializer(
        "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.reinsertPlug",
        EVChargingStatus.ConnectorStatus.reinsertPlug
    )
}
