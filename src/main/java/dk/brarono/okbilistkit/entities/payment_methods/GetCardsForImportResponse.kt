/*
 * Response holding the cards offered for import.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.GarnoLor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCardsForImportResponse(
    @SerialName("ImporterKortListeTilErhvervsappV2Result") val cards: List<GarnoLor>? = null
)
