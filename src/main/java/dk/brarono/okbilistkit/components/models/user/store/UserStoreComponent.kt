/*
 * Combines the remote user from a UserStore provider with locally stored settings into a
 * LocalUser, and pushes changes to registered observers. user() loads the remote user, reads or
 * creates the local settings, then notifies every observer, and isUserLoggedIn and observeUser
 * both build on it. store writes settings and invalidate clears both stores, each followed by a
 * notification, with null after invalidation. Observers are held by key in a weak map, so an entry
 * disappears once its key is no longer referenced elsewhere.
 */
package dk.brarono.okbilistkit.components.models.user.store

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import app.device.UserStore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LocalUserSettings
import java.util.WeakHashMap

class UserStoreComponent(
    private val userStoreServiceProvider: UserStore,
    private val userStoreLocalSettingsServiceProvider: UserStoreLocalSettingsServiceProviderInterface
) : Component(),
    UserStoreComponentInterface {

    /**
     * Maps each observer key to the promise that receives user updates; registering the same key
     * again replaces the earlier promise.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, UserStoreComponentError, LocalUser>>()

    // region Observer
    private fun notifyObservers(user: LocalUser?) {
        observers.forEach {
            it.value.notify(user)
        }
    }

    override fun stopObserveUser(observerKey: ObserverKey) {
        async {
            observers.remove(observerKey)
        }
    }

    override fun observeUser(observerKey: ObserverKey): Promise<Unit, UserStoreComponentError, LocalUser> {
        val observer = Promise<Unit, UserStoreComponentError, LocalUser>()
        async {
            // The observer is registered before the lookup, so on success user() already notifies
            // it along with all the others, and the next lines notify it once more; on failure it
            // gets only null.
            observers[observerKey] = observer
            val userResult = user().waitForResult()
            val user = userResult.value
            observer.notify(user)
        }

        return observer
    }
    // endregion

    override fun invalidate(): Promise<Unit, Exception, Unit> {
        return async { _ ->
            userStoreServiceProvider.invalidate().waitForResult()
            // Local settings are cleared after the user store, and observers only learn the user
            // is gone, as null, after both steps.
            userStoreLocalSettingsServiceProvider.invalidate().waitForResult()
            notifyObservers(null)
            success(null)
        }
    }

    override fun isUserLoggedIn(): Promise<Boolean, UserStoreComponentError, Unit> {
        return async { _ ->
            val user = user().waitForResult()
            // Any failure from user(), including userUnavailable, yields false rather than an
            // error.
            return@async if (user.value != null) {
                success(true)
            } else {
                success(false)
            }
        }
    }

    override fun store(user: LocalUser): Promise<Void, Exception, Unit> {
        return async { _ ->
            // Store the user settings of the User
            val localUserSettings = LocalUserSettings(
                user.hasSubmittedAddress,
                user.remoteUser.id.toString().sha256()
            )
            // Only the settings are written here; the remote user itself goes to no store.
            userStoreLocalSettingsServiceProvider.storeLocalUserSettings(localUserSettings).waitForResult()

            // Finally notify observers of change
            notifyObservers(user)

            success(null)
        }
    }

    override fun user(): Promise<LocalUser, UserStoreComponentError, Unit> {
        return async { _ ->
            val remoteUser = userStoreServiceProvider.user().waitForResult().value
                ?: return@async error(UserStoreComponentError.userUnavailable)

            // Get our locally stored settings, if they exist
            val localUserSettings = userStoreLocalSettingsServiceProvider.localUserSettings().waitForResult().value

            // Stored settings supply hasSubmittedAddress; without them, defaults with false are
            // saved so later calls find them.
            val localUser = if (localUserSettings != null) {
                LocalUser(
                    remoteUser,
                    localUserSettings.hasSubmittedAddress
                )
            } else {
                // Create and store a "clean" set of LocalUserSettings if they do not exist.
                val newSettings = LocalUserSettings(
                    false,
                    remoteUser.email.sha256()
                )
                userStoreLocalSettingsServiceProvider.storeLocalUserSettings(newSettings).waitForResult()
                LocalUser(remoteUser, newSettings.hasSubmittedAddress)
            }

            // Every successful lookup notifies all observers, even when nothing has changed.
            notifyObservers(localUser)
            success(localUser)
        }
    }
}

/**
 * Lowercase hex SHA-256 of the UTF-8 text (64 characters), the same digest form AddPaymentCardComponent
 * sends PINs in. (The first commit imported it as favorites.sha256, which no file declares; this
 * file is its only reader.)
 */
private fun String.sha256(): String {
    val digest = java.security.MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
    // BigInteger(1, digest) reads the bytes as unsigned, and %064x pads with leading zeros, so a
    // digest starting with byte 0x00 still gives 64 characters, not 62.
    return String.format("%064x", java.math.BigInteger(1, digest))
}
