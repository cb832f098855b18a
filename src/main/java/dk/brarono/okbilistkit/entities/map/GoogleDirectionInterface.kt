package dk.brarono.okbilistkit.entities.map

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google's Directions API: the routes between two "lat,long" points for a travel mode.
 */
interface GoogleDirectionInterface {
    @GET("maps/api/directions/json")
    fun getJson(
        @Query("origin") from: String,
        @Query("destination") to: String,
        @Query("mode") transport_mode: String,
        @Query("key") apiKey: String
    ): Call<DirectionResults>
}
