/*
 * Builds a SealedClassSerializer for the nested sealed MapFilter.stations, with its six subtypes,
 * from fuel to truck, each paired with its serializer. The same six classes head the arrays in the
 * MapFilter serializer, so a new station subtype must be registered in both objects.
 */
package dk.brarono.okbilistkit.entities.find

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object MapFilterStationsCompanionCachedSerializerDelegate2 :
    Function0<KSerializer<Any>> {
  /**
   * Both arrays must keep the same order and length.
   */
  @Suppress("UNCHECKED_CAST")
  @OptIn(kotlinx.serialization.InternalSerializationApi::class)
  override operator fun invoke(): KSerializer<Any> = SealedClassSerializer("dk.brarono.okbilistkit.entities.find.MapFilter.stations",
      MapFilter.stations::class, arrayOf(MapFilter.stations.fuel::class,
      MapFilter.stations.wash::class, MapFilter.stations.shop::class,
      MapFilter.stations.adBlue::class, MapFilter.stations.changingTable::class,
      MapFilter.stations.truck::class), arrayOf(MapFilter.stations.fuel.serializer(),
      MapFilter.stations.wash.serializer(), MapFilter.stations.shop.serializer(),
      MapFilter.stations.adBlue.serializer(), MapFilter.stations.changingTable.serializer(),
      MapFilter.stations.truck.serializer())) as KSerializer<Any>
}
