package dk.brarono.okbilistkit.network

import app.bootstrap.AppTypeProvider
import app.cardstate.LocalUser
import app.data.LocationMessagesStore
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError
import app.device.AppIdentityProvider
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.errorhandling.ErrorMessage
import app.util.date.ObserverKey
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentError
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorUserStoreComponentHelper
import dk.brarono.sharedapplication.AppKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** Test doubles of the app's providers that the OK service client is built from. */
internal fun <V, E, P> settled(value: V) = Promise<V, E, P>().also { it.returnValue(value) }

internal object ConsumerApp : AppTypeProvider {
    override fun setAppType() = Promise<Void, Exception, AppKind>()
    override fun fetchAppType() = settled<AppKind, Exception, Void>(AppKind.consumer)
}

internal object TestAppIdentity : AppIdentityProvider {
    override fun appId() = settled<String, Exception, Void>("test-app-id")
    override fun uniqueIdentifier() = settled<String, Exception, Void>("test-unique-id")
    override fun clearCache() = settled<Unit, AppIdentificationCacheError, Unit>(Unit)
}

/** Informs nobody: every error stays unhandled. */
internal object SilentErrorHandler : ErrorHandler {
    override fun showErrorMessage(error: Exception) = settled<ErrorDecision, Exception, Unit>(ErrorDecision.NotHandled)
    override fun <I, O> inform(error: I) = settled<ErrorDecision, O, Unit>(ErrorDecision.NotHandled)
    override fun resolveError(error: Exception) = Promise<ErrorMessage, Exception, Unit>()
}

/** No user is stored. */
internal object NoStoredUser : RequestEmulatorUserStoreComponentHelper {
    override val userStoreComponent = object : UserStoreComponentInterface {
        override fun observeUser(observerKey: ObserverKey) = Promise<Unit, UserStoreComponentError, LocalUser>()
        override fun stopObserveUser(observerKey: ObserverKey) {}
        override fun invalidate() = settled<Unit, Exception, Unit>(Unit)
        override fun isUserLoggedIn() = settled<Boolean, UserStoreComponentError, Unit>(false)
        override fun store(user: LocalUser) = Promise<Void, Exception, Unit>()
        override fun user() = Promise<LocalUser, UserStoreComponentError, Unit>().also { it.returnError(UserStoreComponentError.userUnavailable) }
    }
}

/** Reads cached Data the way the app's kotlinx entities are written. */
internal object KotlinxStore : LocationMessagesStore {
    override fun <T> serialize(value: T) = Promise<Data, Exception, Nothing?>()
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialize(data: Data, type: Class<T>) = settled<T, Exception, Nothing?>(
        Json { ignoreUnknownKeys = true }.decodeFromString(serializer(type), data.serializedData) as T)
}
