package dk.brarono.okbilistkit.entities.faq

import com.google.gson.annotations.SerializedName

/**
 * Answer of the FAQ service: its questions, under the service's "d" wrapper.
 */
data class FaqResponse(
    @SerializedName("d")
    val faqList: List<FaqObj>
)
