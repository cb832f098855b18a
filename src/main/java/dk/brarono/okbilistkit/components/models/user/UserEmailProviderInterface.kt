package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise

/**
 * Asks the user for an email address.
 */
interface UserEmailProviderInterface {
    fun email(): Promise<String, Exception, Unit>
}
