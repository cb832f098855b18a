/*
 * Turns one deserialized wash product into the domain WashProduct or a parseError. Its add-on
 * entries are each converted through WashProductResultAddOnProduct.mapToAddOnProduct first, then
 * the product's own fields are checked. Any missing required field or any failed add-on fails the
 * whole product. WashProductsListResult calls this once per list element and passes down the
 * station id, which the JSON does not carry per product.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName
import dk.brarono.componentkit2.Result
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProduct
import torsaria.flowcomponents.station.wash.WashProduct.AddOnProduct

data class WashProductResult(
        @SerializedName("Vaskeproduktnr") val id: Int?,
        @SerializedName("VaskeproduktPrimaertNavn") val name: String?,
        @SerializedName("VaskeproduktSekundaertNavn") val secondaryName: String?,
        @SerializedName("VaskeproduktBeskrivelse") val longDescription: String?,
        @SerializedName("ErDerFriVaskPaaVaskeprodukt") val isVelteTec: Boolean?,
        @SerializedName("PrisMedRabat") val price: String?,
        @SerializedName("KanVaskeproduktVaelges") val isSelectable: Boolean?,
        @SerializedName("VaskTilvalgsproduktListe") val addOnProducts: List<WashProductResultAddOnProduct>?
) {
    fun mapToWashProduct(stationID: Int): Result<WashProduct, WashProductsError> {
        // Each add-on whose mapped result has no AddOnProduct value becomes a null entry here, so
        // a single bad add-on can be detected below. A missing add-on list stays null rather than
        // becoming an empty list.
        val mappedAddOnProducts: List<AddOnProduct?>? = this.addOnProducts?.let { addOnProductList ->
            addOnProductList.map { addOnProductResultElement: WashProductResultAddOnProduct ->
                val mapResult = addOnProductResultElement.mapToAddOnProduct()
                mapResult.value as? AddOnProduct
            }
        }

        // This check runs before the field checks, so a product with a bad add-on fails even when
        // all its own fields are present.
        if (mappedAddOnProducts != null && mappedAddOnProducts.any { it == null }) {
            return Result.error(WashProductsError.parseError())
        }

        val id = this.id ?: return Result.error(WashProductsError.parseError())
        val name = this.name ?: return Result.error(WashProductsError.parseError())
        val secondaryName = this.secondaryName ?: return Result.error(WashProductsError.parseError())
        val longDescription = this.longDescription ?: return Result.error(WashProductsError.parseError())
        // Unlike the other fields, a missing flag is not an error and is read as false.
        val isVelteTec = this.isVelteTec ?: false
        val price = this.price ?: return Result.error(WashProductsError.parseError())
        val isSelectable = this.isSelectable ?: return Result.error(WashProductsError.parseError())
        // Only the first add-on is kept and the rest are dropped. A null or empty add-on list both
        // give no add-on.
        val chosenAddOnProduct = mappedAddOnProducts?.firstOrNull()

        // The flag requiresLicensePlateVerification is set to true for every product built here,
        // whatever the response held.
        return Result.success(WashProduct(
                id = id,
                stationID = stationID,
                name = name,
                secondaryName = secondaryName,
                longDescription = longDescription,
                isVelteTec = isVelteTec,
                price = price,
                isSelectable = isSelectable,
                requiresLicensePlateVerification = true,
                addOnProduct = chosenAddOnProduct
        ))
    }
}
