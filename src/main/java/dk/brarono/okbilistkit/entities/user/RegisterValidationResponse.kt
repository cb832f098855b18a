/*
 * Declares no properties, so in JSON it serializes as an empty object.
 */
package dk.brarono.okbilistkit.entities.user

import kotlinx.serialization.Serializable

@Serializable
class RegisterValidationResponse
