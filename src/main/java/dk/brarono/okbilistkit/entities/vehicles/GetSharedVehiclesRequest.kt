/*
 * Request body carrying one token, which Gson serializes under the key korttoken.
 */
package dk.brarono.okbilistkit.entities.vehicles

import com.google.gson.annotations.SerializedName

class GetSharedVehiclesRequest(@SerializedName("korttoken") val token: String)
