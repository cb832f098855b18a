/*
 * Wraps a Gson-deserialized response, mapping the HentAppIndstillingerResult key to a nullable
 * RemoteSettings payload.
 */
package dk.brarono.okbilistkit.entities.application.settings

import com.google.gson.annotations.SerializedName
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings

data class RemoteSettingsResponse(
    @SerializedName("HentAppIndstillingerResult")
    val remoteSettings: RemoteSettings? = null
)
