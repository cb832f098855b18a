/*
 * Builds a kotlinx.serialization SealedClassSerializer for MapFilter that registers eight concrete
 * subclasses, each paired with its own serializer. These are the six stations subtypes plus
 * evCharging and parking. Each invoke call constructs a new serializer instance.
 */
package dk.brarono.okbilistkit.entities.find

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object MapFilterCompanionCachedSerializerDelegate2 :
    Function0<KSerializer<Any>> {
  /**
   * The class array and the serializer array are parallel, so entry i of one must match entry i of
   * the other. A new subtype must be added to both arrays at the same position.
   * SealedClassSerializer needs the internal-API opt-in, and the cast to KSerializer<Any> is
   * unchecked.
   */
  @Suppress("UNCHECKED_CAST")
  @OptIn(kotlinx.serialization.InternalSerializationApi::class)
  override operator fun invoke(): KSerializer<Any> = SealedClassSerializer("dk.brarono.okbilistkit.entities.find.MapFilter",
      MapFilter::class, arrayOf(MapFilter.stations.fuel::class,
      MapFilter.stations.wash::class, MapFilter.stations.shop::class,
      MapFilter.stations.adBlue::class, MapFilter.stations.changingTable::class,
      MapFilter.stations.truck::class, MapFilter.evCharging::class,
      MapFilter.parking::class), arrayOf(MapFilter.stations.fuel.serializer(), MapFilter.stations.wash.serializer(),
      MapFilter.stations.shop.serializer(), MapFilter.stations.adBlue.serializer(),
      MapFilter.stations.changingTable.serializer(),
      MapFilter.stations.truck.serializer(), MapFilter.evCharging.serializer(),
      MapFilter.parking.serializer())) as KSerializer<Any>
}
