/*
 * Wraps the initialization validation response so it decodes from the JSON key
 * InitierNemIdValideringResult.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateInitializationValidationResult(
    @SerialName("InitierNemIdValideringResult")
    val registerValidationInitializeResponse: InitializationValidationResponse
)
