/*
 * Turns the campaign list request into a promise of campaigns, which QuateVikComponent uses to
 * refresh its list. request runs the call, and any error it reports is passed on as the promise's
 * error with no list.
 */
package dk.brarono.okbilistkit.components.models.coop.network

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.coop.QuateVik
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Fetches the coop campaigns (HentCoopKampagneListeV2).
 */
class CoopCampaignsRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent() {

    fun campaigns(): Promise<List<QuateVik>, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.getQuateVikList())
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            // A successful answer with no body gives an empty list rather than an error.
            success(result.value?.quateVikList ?: emptyList())
        }
    }

    /**
     * Call shape of the campaign list request.
     */
    interface GetQuateVikList {
        fun getQuateVikList(): Promise<Response<GetQuateVikListResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }
}
