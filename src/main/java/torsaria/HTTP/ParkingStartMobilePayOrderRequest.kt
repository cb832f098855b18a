/*
 * Gson request body carrying a single token, serialized under the key korttoken.
 */
package torsaria.HTTP

import com.google.gson.annotations.SerializedName

data class ParkingStartMobilePayOrderRequest(

        @SerializedName("korttoken")
        val mobilePayToken: String
)
