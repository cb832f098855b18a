/*
 * Converts one deserialized add-on entry into the domain AddOnProduct. Its id, name, type number
 * and price are all required, and a missing one gives parseError. The type number itself is
 * lenient, and each new add-on starts out unselected.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName
import dk.brarono.componentkit2.Result
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProduct.AddOnProduct
import torsaria.flowcomponents.station.wash.WashProduct.AddOnProduct.AddOnProductType

data class WashProductResultAddOnProduct(
        @SerializedName("Vaskeproduktnr") val id: Int?,
        @SerializedName("TilvalgTekst") val name: String?,
        @SerializedName("VaskTilvalgsproduktType") val typeValue: Int?,
        @SerializedName("TilvalgMerpris") val price: String?
) {

    fun mapToAddOnProduct(): Result<AddOnProduct, WashProductsError> {
        val id = this.id ?: return Result.error(WashProductsError.parseError())
        val name = this.name ?: return Result.error(WashProductsError.parseError())
        val typeValue = this.typeValue ?: return Result.error(WashProductsError.parseError())
        val price = this.price ?: return Result.error(WashProductsError.parseError())

        // A type number that fromInt does not recognise, for example a new value from the server,
        // maps to unknown instead of failing the add-on.
        val type = AddOnProductType.fromInt(typeValue) ?: AddOnProductType.unknown

        // Add-ons are never selected when mapped, so any selection has to be made after parsing.
        return Result.success(AddOnProduct(
                id = id,
                type = type,
                name = name,
                price = price,
                isSelected = false
        ))
    }
}
