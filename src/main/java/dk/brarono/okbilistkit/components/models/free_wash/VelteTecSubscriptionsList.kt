/*
 * Wraps a list of VelteTecSubscription entries; Gson maps it to the JSON key
 * FriVaskAbonnementListe, while kotlinx serialization ignores SerializedName and uses the property
 * name.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import com.google.gson.annotations.SerializedName
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import kotlinx.serialization.Serializable

@Serializable
data class VelteTecSubscriptionsList(
    @SerializedName("FriVaskAbonnementListe") val velteTecSubscriptions: List<VelteTecSubscription>
)
