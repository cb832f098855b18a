/*
 * Gson-mapped settings record; each SerializedName pins its JSON key, so renaming a property
 * leaves the key unchanged.
 */
package dk.brarono.okbilistkit.entities.user

import com.google.gson.annotations.SerializedName

data class LocalUserSettings(
    @SerializedName("hasSubmittedAddress") val hasSubmittedAddress: Boolean,
    @SerializedName("analyticsId") val analyticsId: String
)
