/*
 * Holds the list result that Gson reads from one JSON key and turns it into the app's Result type.
 * The mapping passes the station id down and then splits the outcome three ways: no error gives a
 * success, a defined error gives a successful Result carrying that error's code, and any other
 * error is reported as a parse error.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result

import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProductsResponse

data class WashProductsResultWrapperV2(
    @SerializedName(value = "HentVaskehalVaskeproduktListeV2Result", alternate = [])
    val washProductsListResult: WashProductsListResult?,
) {

    fun mapToWashProductsResponse(stationId: Int): Result<WashProductsResponse, WashProductsError> {
        // A null or absent JSON field stops here with an unknown error, before any mapping runs.
        val washProductsResponse = washProductsListResult ?: return Result.error(WashProductsError.unknownError())
        val result = washProductsResponse.mapToWashProductList(stationId)
        // The two halves of this first condition together hold only when result.error is null.
        return when {
            (result.error == null || result.error is WashProductsError.definedError) &&
                    (result.error == null || result.error !is WashProductsError.definedError) -> {
                val success = result.value ?: return Result.error(WashProductsError.unknownError())
                Result.success(WashProductsResponse.success(success))
            }
            (result.error == null || result.error is WashProductsError.definedError) && result.error is WashProductsError.definedError -> {
                Result.success(WashProductsResponse.error((result.error as WashProductsError.definedError).code))
            }
            else -> {
                Result.error(WashProductsError.parseError())
            }
        }
    }
}
