/*
 * Station product record implementing StationProduct with an id, station ID, display ID and
 * product type.
 */
package torsaria.flowcomponents

import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct

data class Product(
  override val id: Int,
  override val stationID: Int,
  override val displayID: Int,
  override val type: ProductType
) : StationProduct
