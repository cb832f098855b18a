/*
 * Wraps a single flag that is read from and written to JSON under the key "showEl".
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EVChargingFeatureShowEV(
        @SerialName("showEl")
        val showEV: Boolean
)
