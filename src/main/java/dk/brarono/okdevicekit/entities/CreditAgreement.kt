package dk.brarono.okdevicekit.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Entity which represents a credit agreement in the system, which could hold multiple OK Cards.
 */
@Serializable
data class CreditAgreement(
    @JsonNames("KundeBrugerNavn", "name")
    val name: String = "unknown",
    @JsonNames("OkKortListe", "okCards")
    val okCards: List<GarnoLor> = listOf(),
) {
    init {
        okCards.forEach {
            // Every card's restrictions start unselected whenever an agreement is built, including
            // after deserialization.
            it.restrictions.setSelected(false)
        }
    }
}
