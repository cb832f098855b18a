package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise

/**
 * Asks the user to accept the terms; the value tells whether they did.
 */
interface UserConsentProviderInterface {
    fun consent(): Promise<Boolean, Exception, Unit>
}
