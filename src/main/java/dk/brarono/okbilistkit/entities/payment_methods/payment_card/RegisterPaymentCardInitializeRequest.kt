/*
 * Carries the values that start card registration; appId is serialized under the key deviceId.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterPaymentCardInitializeRequest(

    @SerialName(value = "deviceId")
    private val appId: String,

    private val redirectUrl: String

)
