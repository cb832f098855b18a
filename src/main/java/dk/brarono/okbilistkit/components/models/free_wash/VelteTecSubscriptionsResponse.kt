/*
 * Top-level response model; Gson reads its VelteTecSubscriptionsList from the key
 * HentDeviceFriVaskAbonnementerResult, and that list in turn holds the subscriptions.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class VelteTecSubscriptionsResponse(
    @SerializedName("HentDeviceFriVaskAbonnementerResult") val velteTecSubscriptions: VelteTecSubscriptionsList
)
