// ObjectSerializer is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.brarono.evchargingkit.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Each invoke() builds a new polymorphic serializer for the ConnectorStatus sealed hierarchy. All
 * eight subclasses are singletons, and each is encoded by an ObjectSerializer whose serial name is
 * its full qualified name. The standalone per-object serializers in this package repeat these same
 * names.
 */
@OptIn(InternalSerializationApi::class)
internal class ConnectorStatusCompanionSerializer : Function0<KSerializer<*>> by {
    /**
     * The subclass array and the serializer array are paired by index. A subclass that is added,
     * removed or reordered must change both arrays at the same position, and arrays of different
     * lengths are rejected when this serializer is built. When encoding, the value's runtime class
     * picks the serializer and its serial name is written as the type. For example, charging is
     * written under the name ending in ConnectorStatus.charging. When decoding, that name selects
     * the entry again and returns the charging object itself, so the names must stay distinct.
     */
    SealedClassSerializer(
        "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus",
        EVChargingStatus.ConnectorStatus::class,
        arrayOf(
            EVChargingStatus.ConnectorStatus.unknown::class,
            EVChargingStatus.ConnectorStatus.available::class,
            EVChargingStatus.ConnectorStatus.unavailable::class,
            EVChargingStatus.ConnectorStatus.preparing::class,
            EVChargingStatus.ConnectorStatus.charging::class,
            EVChargingStatus.ConnectorStatus.finishing::class,
            EVChargingStatus.ConnectorStatus.reserved::class,
            EVChargingStatus.ConnectorStatus.reinsertPlug::class
        ),
        arrayOf(
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.unknown",
                EVChargingStatus.ConnectorStatus.unknown
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.available",
                EVChargingStatus.ConnectorStatus.available
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.unavailable",
                EVChargingStatus.ConnectorStatus.unavailable
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.preparing",
                EVChargingStatus.ConnectorStatus.preparing
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.charging",
                EVChargingStatus.ConnectorStatus.charging
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.finishing",
                EVChargingStatus.ConnectorStatus.finishing
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.reserved",
                EVChargingStatus.ConnectorStatus.reserved
            ),
            ObjectSerializer(
                "dk.brarono.evchargingkit.entities.EVChargingStatus.ConnectorStatus.reinsertPlug",
                EVChargingStatus.ConnectorStatus.reinsertPlug
            )
        )
    )
}
