/*
 * Decoded response holding the FrameHtml markup and the Challenge string, mapped to validationHTML
 * and challenge by their JSON keys.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitializationValidationResponse(
    @SerialName("FrameHtml")
    val validationHTML: String,
    @SerialName("Challenge")
    val challenge: String
)
