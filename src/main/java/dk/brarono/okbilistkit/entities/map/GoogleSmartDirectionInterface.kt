package dk.brarono.okbilistkit.entities.map

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google's Directions API, with features of the road to avoid (e.g. "ferries").
 */
interface GoogleSmartDirectionInterface {
    @GET("maps/api/directions/json")
    fun getJson(
        @Query("origin") from: String,
        @Query("destination") to: String,
        @Query("mode") transport_mode: String,
        @Query("avoid") avoidType: String,
        @Query("key") apiKey: String
    ): Call<DirectionResults>
}
