/*
 * Maps the top-level product list response into a list of WashProduct for one station. The status
 * code is checked first, then the list is checked for presence, then every element is mapped. A
 * single element that fails to map fails the whole list.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName
import dk.brarono.componentkit2.Result
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProduct

data class WashProductsListResult(
        @SerializedName("Statuskode") val statusCode: Int? = 0,
        @SerializedName("VaskeproduktListe") val washProducts: List<WashProductResult>?
) {
    fun mapToWashProductList(stationId: Int): Result<List<WashProduct>, WashProductsError> {
        // A missing status code is an unknownError, not a parseError.
        val statusCode = this.statusCode ?: return Result.error(WashProductsError.unknownError())

        // A nonzero status becomes definedError with that code, with or without a product list.
        if (statusCode != 0) {
            return Result.error(WashProductsError.definedError(statusCode))
        }
        // With status 0 but no list at all, the result is an unknownError. An empty list still
        // succeeds.
        val washProducts = this.washProducts ?: return Result.error(WashProductsError.unknownError())

        val mappedProducts: List<WashProduct?> = washProducts.map { washProductResultElement: WashProductResult ->
            washProductResultElement.mapToWashProduct(stationId).value as WashProduct?
        }

        // An empty product list passes straight through as a successful empty list.
        if (mappedProducts.isNotEmpty() && mappedProducts.any { it == null }) {
            return Result.error(WashProductsError.parseError())
        }

        // No element is null past the check above
        @Suppress("UNCHECKED_CAST")
        return Result.success(mappedProducts as List<WashProduct>)
    }
}
