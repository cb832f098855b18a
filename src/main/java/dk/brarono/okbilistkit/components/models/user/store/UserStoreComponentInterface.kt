package dk.brarono.okbilistkit.components.models.user.store

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface UserStoreComponentInterface {

    /**
     * The promise delivers users through notify: the current user (or null) on registration, then
     * each change. Null is sent when no user exists or after invalidate.
     */
    fun observeUser(observerKey: ObserverKey): Promise<Unit, UserStoreComponentError, LocalUser>

    /**
     * Removes observer with given key from observers.
     */
    fun stopObserveUser(observerKey: ObserverKey)

    /**
     * Triggers to notify observers.
     */
    fun invalidate(): Promise<Unit, Exception, Unit>

    /**
     * @return A promise that successfully completes with true if the user is logged in. False if not.
     */
    fun isUserLoggedIn(): Promise<Boolean, UserStoreComponentError, Unit>

    /**
     * Stores the local settings of the LocalUser and notifies observers.
     */
    fun store(user: LocalUser): Promise<Void, Exception, Unit>

    /**
     * @return A promise that successfully completes with the LocalUser.
     */
    fun user(): Promise<LocalUser, UserStoreComponentError, Unit>
}
