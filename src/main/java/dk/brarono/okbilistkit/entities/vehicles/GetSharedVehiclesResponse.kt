/*
 * Gson response wrapper whose one list is read from the key HentDeltKortKoeretoejListeResult.
 */
package dk.brarono.okbilistkit.entities.vehicles

import com.google.gson.annotations.SerializedName

data class GetSharedVehiclesResponse(
    @SerializedName("HentDeltKortKoeretoejListeResult") val sharedVehicles: List<SharedVehicle>
)
