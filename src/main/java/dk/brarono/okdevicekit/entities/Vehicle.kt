/*
 * Holds one vehicle record for kotlinx.serialization, each property bound to the Danish key named
 * in its SerialName.
 */
package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent; id, registrationNumber, type and powerType are required,
 * and with default Json settings so are the nullable size and weight keys.
 */
@Serializable
data class Vehicle(
    @SerialName("KoeretoejToken")
    val id: String,
    @SerialName("KoeretoejRegistreringsnr")
    val registrationNumber: String,
    @SerialName("KoeretoejMaerke")
    val brand: String? = null,
    @SerialName("KoeretoejModel")
    val model: String? = null,
    @SerialName("KoeretoejType")
    val type: Int,
    @SerialName("KoeretoejLaengde")
    val length: Int?,
    @SerialName("KoeretoejBredde")
    val width: Int?,
    @SerialName("KoeretoejHoejde")
    val height: Int?,
    @SerialName("KoeretoejTotalvaegt")
    val weight: Int?,
    @SerialName("KoeretoejFarve")
    val colorName: String? = null,
    @SerialName("KoeretoejVariant")
    val vehicleVariant: String? = null,
    @SerialName("KoeretoejDrivkraftType")
    val powerType: Int,
    @SerialName("KoeretoejAargang")
    val productionYear: String? = null,
)
