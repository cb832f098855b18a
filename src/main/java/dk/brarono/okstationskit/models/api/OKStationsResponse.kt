/*
 * Decoded stations payload: the list is read from a serialized key that differs from its property
 * name, and etag defaults to null when absent.
 */
package dk.brarono.okstationskit.models.api

import dk.brarono.okstationskit.entities.Station
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OKStationsResponse(
    @SerialName("HentKonceptanlaegListeResult") val stations : List<Station>,
    val etag: String? = null
)
