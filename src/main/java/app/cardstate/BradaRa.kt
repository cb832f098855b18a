package app.cardstate

import kotlinx.serialization.Serializable

/**
 * A sponsor club that a card can support: its id and name, and the number, address, city and
 * logo that the club lists show.
 */
@Serializable
data class BradaRa(
    val id: Int,
    val name: String,
    val number: Int = 0,
    val city: String = "",
    val address: String = "",
    val logoId: Int = 0
)
