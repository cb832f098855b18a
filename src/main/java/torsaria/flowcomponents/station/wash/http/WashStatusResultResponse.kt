/*
 * Unwraps the outer reply object found under the JSON key HentVaskehalStatusResult and hands the
 * inner status to WashStatusResult for mapping.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName

import dk.brarono.componentkit2.Result

import torsaria.flowcomponents.station.wash.WashStatusResponse

class WashStatusResultResponse(
    @SerializedName("HentVaskehalStatusResult") val washStatusResponse: WashStatusResult?,
) {
    fun mapToWashStatusResponse(): Result<WashStatusResponse, WashStatusRequestError> {
        // An absent inner object yields unknownError before any status code is read.
        val response = washStatusResponse ?: return Result.error(WashStatusRequestError.unknownError())
        return response.mapToWashStatusResponse()
    }
}
