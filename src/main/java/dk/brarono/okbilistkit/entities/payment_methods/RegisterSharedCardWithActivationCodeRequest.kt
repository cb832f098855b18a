/*
 * Builds the request body for registering a shared card with an activation code.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.Serializable

/**
 * The private constructor properties are still encoded, because they are backing-field properties.
 */
@Serializable
class RegisterSharedCardWithActivationCodeRequest(
    private val deviceId: String,
    private val aktiveringskode: String,
    private val appType: Int,
)
