/*
 * Two-state outcome whose serialized names are the capitalised Success and Failed.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OKResult {
    @SerialName("Success") success,
    @SerialName("Failed") failed,
}
