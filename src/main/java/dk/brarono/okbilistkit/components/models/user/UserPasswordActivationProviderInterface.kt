package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise

/**
 * Lets the user create a password for the profile; settles when that is done.
 */
interface UserPasswordActivationProviderInterface {
    fun activate(): Promise<Unit, Exception, Unit>
}
