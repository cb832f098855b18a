/*
 * Service answer; missing fields decode as an active app without message.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import kotlinx.serialization.Serializable

@Serializable
public data class AppBlockResult(
    public val active: Boolean = true,
    public val message: String? = null
)
