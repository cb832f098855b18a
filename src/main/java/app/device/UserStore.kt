/*
 * Gives access to a User asynchronously, and invalidate() discards what it holds, failing with any
 * Exception.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.User
import dk.brarono.okdevicekit.entities.errors.UserStoreServiceProviderError

interface UserStore {
    fun user(): Promise<User, UserStoreServiceProviderError, Unit>
    fun invalidate(): Promise<Unit, Exception, Unit>
}
