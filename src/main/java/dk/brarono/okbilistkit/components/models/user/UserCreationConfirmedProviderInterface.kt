package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise

/**
 * Shows that the profile was created and settles once the user has seen it.
 */
interface UserCreationConfirmedProviderInterface {
    fun confirm(): Promise<Unit, Exception, Unit>
}
