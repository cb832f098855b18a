/*
 * Defines the request body for registering a vehicle. It is serialized with kotlinx.serialization,
 * which writes the Danish wire names in place of the Kotlin property names.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must supply deviceId, registrationNumber and isUndercarriageRinseDisabled, since these
 * have no defaults. Every other field defaults to null, and the Json configuration in use decides
 * whether those nulls are written out.
 */
@Serializable
data class RegisterVehicleRequest(
    val deviceId: String,
    @SerialName("koeretoejRegistreringsnr")
    val registrationNumber: String,
    @SerialName("koeretoejMaerke")
    val brand: String? = null,
    @SerialName("koeretoejModel")
    val model: String? = null,
    @SerialName("koeretoejType")
    val type: Int? = null,
    @SerialName("koeretoejLaengde")
    val length: Int? = null,
    @SerialName("koeretoejBredde")
    val width: Int? = null,
    @SerialName("koeretoejHoejde")
    val height: Int? = null,
    @SerialName("koeretoejTotalvaegt")
    val weight: Int? = null,
    @SerialName("koeretoejFarve")
    val colorName: String? = null,
    @SerialName("koeretoejVariant")
    val vehicleVariant: String? = null,
    @SerialName("koeretoejDrivkraftType")
    val powerType: Int? = null,
    @SerialName("koeretoejAargang")
    val productionYear: String? = null,
    @SerialName("erUndervognsskylFravalgt")
    val isUndercarriageRinseDisabled: Boolean
)
