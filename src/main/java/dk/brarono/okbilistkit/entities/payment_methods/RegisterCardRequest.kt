/*
 * Holds card registration input as a serializable request body.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only number is renamed, to kortidentifikation; the private fields are serialized too.
 */
@Serializable
class RegisterCardRequest(
    val deviceId: String,
    @SerialName("kortidentifikation")
    private val number: String,
    val authentication: String,
    private val appType: Int
)
