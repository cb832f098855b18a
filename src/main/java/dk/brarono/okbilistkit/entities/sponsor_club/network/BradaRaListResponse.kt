package dk.brarono.okbilistkit.entities.sponsor_club.network

import app.cardstate.BradaRa
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of hentsponsoraftaleliste: the sponsor clubs a card can support.
 */
@Serializable
data class BradaRaListResponse(
    @SerializedName("SponsoraftaleListe")
    @SerialName("SponsoraftaleListe")
    val bradaRaList: List<BradaRa>
)
