/*
 * Request importing the cards named by their tokens onto one device.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ImportCardsRequest(
    @SerialName("importerTilDeviceId") val deviceId: String,
    @SerialName("korttokenListe") val cardTokens: List<String>
)
