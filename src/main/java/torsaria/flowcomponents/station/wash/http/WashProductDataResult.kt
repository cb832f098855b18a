/*
 * Converts the wash product list reply into WashProductData for one station. A null status code, a
 * null list or a non-zero status gives an error. On status 0 every wash product and every
 * subscription entry must map, and a single failure turns the whole reply into a parse error. On
 * success the result is a one-element list wrapping both mapped lists.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.error
import dk.brarono.componentkit2.Result.success

import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct
import torsaria.flowcomponents.station.wash.WashProduct
import torsaria.flowcomponents.station.wash.WashProductData

data class WashProductDataResult(
    @SerializedName("Statuskode")
    val statusCode: Int? = 0,
    @SerializedName("VaskeproduktListe")
    val washProducts: List<WashProductResult>?,
    @SerializedName("FriVaskInfoListe")
    val velteTecSubsciptionList: List<VelteTecSubscriptionProductResult>?
) {
    fun mapToWashProductData(stationId: Int): Result<List<WashProductData>, WashProductsError> {
        statusCode ?: return error(WashProductsError.unknownError())

        return when (statusCode) {
            0 -> {
                // Both lists must be present, though either may be empty; an empty list passes
                // these checks and maps to an empty result.
                washProducts ?: return error(WashProductsError.unknownError())
                velteTecSubsciptionList ?: return error(WashProductsError.unknownError())
                // Products are mapped with the caller's stationId, and .value gives the mapped
                // product or null, which the next check looks for.
                val wash = washProducts.map { it.mapToWashProduct(stationId).value }
                // If the list contains any nulls we need to error
                if (wash.any { it == null }) {
                    error(WashProductsError.parseError())
                } else {
                    // Subscriptions are mapped only after every product has succeeded, so a
                    // product failure ends the mapping early.
                    val velteTec = velteTecSubsciptionList.map { it.mapToVelteTecSubscription().value }
                    if (velteTec.any { it == null }) {
                        error(WashProductsError.parseError()) // Error if the map fails
                    } else {
                        // The single WashProductData pairs the full product list with the full
                        // subscription list for this station.
                        success(
                            listOf(
                                WashProductData(
                                    wash as List<WashProduct>, // Safe cast because we know that it's not null
                                    velteTec as List<VelteTecSubscriptionProduct>
                                )
                            )
                        )
                    }
                }
            }
            else -> error(WashProductsError.definedError(statusCode))
        }
    }
}
