/*
 * Serializable delete-card body; cardToken is sent under the key korttoken, deviceId unchanged.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeleteCardRequest(
    val deviceId: String,
    @SerialName("korttoken") val cardToken: String,
)
