/*
 * A Gson-mapped entry with a name and a flag whose Kotlin default is false.
 */
package dk.brarono.okbilistkit.entities.vehicles

import com.google.gson.annotations.SerializedName

data class SharedVehicle(@SerializedName("KoeretoejNavn") val name: String,
                         @SerializedName("SkalAngiveKilometertal") val requiresOdometer: Boolean = false)
