/*
 * Kotlinx-serializable request body holding a device id and resultPostActionUrl.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.Serializable

@Serializable
data class InitializeValidationRequest(
    val deviceId: String,
    val resultPostActionUrl:String
)
