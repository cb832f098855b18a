package dk.brarono.okbilistkit.components.models.coop.network

import dk.brarono.okbilistkit.entities.coop.QuateVik
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to the campaign list request (OKServiceInterface.getQuateVikList): the coop
 * campaigns, announced or running.
 */
@Serializable
class GetQuateVikListResponse(
    @SerialName("KampagneListe")
    val quateVikList: List<QuateVik> = emptyList()
)
