/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): the FAQ service
 * (APIConstants.BASE_URL_FOR_FAQ, on its own host, which a test passes to LocalBackend beside the
 * API's). It holds the questions that a test gives each FAQ list and answers a list's call with them
 * under the service's "d"; a list that holds none is not served (404, as an unknown address is).
 */
package backend

import com.google.gson.annotations.SerializedName
import dk.brarono.okbilistkit.network.APIConstants
import java.net.URI

class FaqRoutes : BackendRoutes {

    /** One question as the service lists it. */
    class Question(
        @SerializedName("Question") val question: String,
        @SerializedName("Answer") val answer: String,
        @SerializedName("CalculatedRating") val rating: Int
    )

    /** Each list's questions by the service's method that answers it (GetFaq for the consumer app, GetErhvervFaq for the business app). */
    val lists = mutableMapOf<String, List<Question>>()

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? {
        if (call.method != "POST" || !call.path.startsWith(PATH)) return null
        return lists[call.endpoint]?.let { BackendAnswer.ok(mapOf("d" to it)) }
    }

    companion object {
        /** The service's host, which a test passes to LocalBackend. */
        val HOST: String = URI(APIConstants.BASE_URL_FOR_FAQ).host
        private val PATH = URI(APIConstants.BASE_URL_FOR_FAQ).path
    }
}
