package torsaria.pump

import com.google.gson.annotations.SerializedName

/**
 * Wrapper of the answer to closing (cancelling) an opened pump. Statuskode 1 means closed.
 */
class ClosePumpResultResponse(
    @SerializedName("AnnullerAabnStanderV3Result")
    val closePumpResponse: ClosePumpStatus? = null
) {
    class ClosePumpStatus(
        @SerializedName("Statuskode")
        val statusCode: Int? = null
    )
}
