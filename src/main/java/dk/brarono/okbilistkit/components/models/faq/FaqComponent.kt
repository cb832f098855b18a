/*
 * Fetches the FAQ by calling the injected GetFaq API with the URL held in faqFeature.text, inside
 * the inherited async block. The inherited request step turns the Retrofit Response into the
 * FaqResponse that the returned promise carries.
 */
package dk.brarono.okbilistkit.components.models.faq

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.faq.FaqResponse
import dk.brarono.okbilistkit.network.ApiComponent
import app.binding.SessionName
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

class FaqComponent constructor(
    private val faqFeature: SessionName,
    private val okAPI: GetFaq
) : ApiComponent(), FAQComponentInterface {

    interface GetFaq {
        fun getFaqText(
            url: String
        ): Promise<Response<FaqResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }

    override fun faq(): Promise<FaqResponse, APIDictionaryComponentInterface.APIDictionaryComponentError, Void> =
        async { _ -> request(okAPI.getFaqText(faqFeature.text)) }
}
