/*
 * Holds no fields, so a decoded logout response carries nothing but its type.
 */
package dk.brarono.okdevicekit.entities

import kotlinx.serialization.Serializable

@Serializable
class LogoutUserResponse
