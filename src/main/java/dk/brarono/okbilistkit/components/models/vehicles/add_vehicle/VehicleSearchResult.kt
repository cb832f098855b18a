/*
 * Holds a vehicle lookup response decoded with kotlinx.serialization, mapping capitalised Danish
 * JSON keys onto English property names. The registration number and status are non-null, and each
 * other field may arrive as JSON null. The raw status code stays private and is read only through
 * getStatus, which converts it via ValidationStatus and can return null.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present for decoding
 * to succeed.
 */
@Serializable
data class VehicleSearchResult(
    @SerialName("KoeretoejRegistreringsnrValideringStatus")
    private val status: Int,
    @SerialName("KoeretoejRegistreringsnr")
    val registrationNumber: String,
    @SerialName("KoeretoejMaerke")
    val brand: String?,
    @SerialName("KoeretoejModel")
    val model: String?,
    @SerialName("KoeretoejType")
    val type: Int?,
    @SerialName("KoeretoejLaengde")
    val length: Int?,
    @SerialName("KoeretoejBredde")
    val width: Int?,
    @SerialName("KoeretoejHoejde")
    val height: Int?,
    @SerialName("KoeretoejTotalvaegt")
    val weight: Int?,
    @SerialName("KoeretoejFarve")
    val colorName: String?,
    @SerialName("KoeretoejVariant")
    val vehicleVariant: String?,
    @SerialName("KoeretoejDrivkraftType")
    val powerType: Int?,
    @SerialName("KoeretoejAargang")
    val productionYear: String?
) {
    // Maps the raw status code from the response to a ValidationStatus
    fun getStatus(): ValidationStatus? = ValidationStatus.Companion.valueOf(status)
}
