/*
 * Requests the sponsor club list through OkWrapper, sending null as the call's argument, and
 * returns response.bradaRaList. Errors from the call pass through unchanged.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.cardstate.BradaRa
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Fetches the list of sponsor clubs (hentsponsoraftaleliste), always in full.
 */
class SponsorClubsRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent(), SponsorClubsRequestComponentInterface {

    override fun sponsorClubs(): Promise<List<BradaRa>, Exception, Void?> {
        return async { _ ->
            val result = request(apiComponent.getSponsorClubs(null))
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            // A response without a body fails with unknownError, so a success always holds a list.
            val response = result.value ?: return@async error(APIDictionaryComponentInterface.APIDictionaryComponentError.unknownError())
            success(response.bradaRaList)
        }
    }
}
