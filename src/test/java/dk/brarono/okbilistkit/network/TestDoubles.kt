/*
 * Supplies what the tests build OK service clients and components from: settled promises, a fixed
 * app type and identity, an error handler that handles nothing, a user store with no user, and a
 * kotlinx reader of cached data. answeringService builds a Retrofit client whose OkHttp chain runs
 * the app's error interceptor and then a lambda in place of the network. reply builds that
 * lambda's responses, call renders a request the way tests compare it, and only builds a
 * reflection proxy of an interface that answers just the methods it is given.
 */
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
import com.google.gson.Gson
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentError
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorUserStoreComponentHelper
import dk.brarono.sharedapplication.AppKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Retrofit
import java.lang.reflect.Proxy

/** Test doubles of the app's providers that the OK service client is built from. */
internal fun <V, E, P> settled(value: V) = Promise<V, E, P>().also { it.returnValue(value) }

internal object ConsumerApp : AppTypeProvider {
    /**
     * setAppType's promise is never settled; fetchAppType always yields consumer.
     */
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
    /**
     * resolveError returns a promise that is never settled.
     */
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
        // user() fails at once with userUnavailable, while observeUser and store return promises
        // that never settle.
        override fun user() = Promise<LocalUser, UserStoreComponentError, Unit>().also { it.returnError(UserStoreComponentError.userUnavailable) }
    }
}

/** Reads cached Data the way the app's kotlinx entities are written. */
internal object KotlinxStore : LocationMessagesStore {
    /**
     * serialize never settles; only reading is supported.
     */
    override fun <T> serialize(value: T) = Promise<Data, Exception, Nothing?>()
    /**
     * ignoreUnknownKeys lets stored JSON carry fields the entity lacks; serializer(type) picks the
     * serializer for the given class, and the cast back to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialize(data: Data, type: Class<T>) = settled<T, Exception, Nothing?>(
        Json { ignoreUnknownKeys = true }.decodeFromString(serializer(type), data.serializedData) as T)
}

/** An OK service (the app's error interceptor) whose every call is answered by [answer] instead of the network. */
internal fun answeringService(converter: ConverterFactoryType = ConverterFactoryType.kotlinx, gson: Gson = Gson(), answer: (Request) -> Response): OkWrapper {
    // Interceptors run in the order added. The answering interceptor never calls proceed, so no
    // request reaches the network and the error interceptor sees every canned response. The base
    // URL below is never contacted.
    val client = OkHttpClient.Builder()
        .addInterceptor(ErrorHandlerInterceptor(ApiErrorHandler(SilentErrorHandler, false), RequestErrorHandler(SilentErrorHandler, false)))
        .addInterceptor { chain -> answer(chain.request()) }
        .build()
    return OkWrapper(Retrofit.Builder().baseUrl("https://appservice-test.example/v1/")
        .addConverterFactory(getConverterFactory(converter, gson))
        .callbackExecutor(ComponentKit.createBackgroundExecutor())
        .client(client).build().create(OKServiceInterface::class.java))
}

/**
 * The ETag header is added only when etag is given, verbatim with any quotes; the content type is
 * always application/json and the message is empty.
 */
internal fun reply(request: Request, code: Int, body: String, etag: String? = null): Response =
    Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
        .apply { if (etag != null) header("ETag", etag) }
        .body(body.toResponseBody("application/json".toMediaType())).build()

/** The request's endpoint and JSON body, as the back end receives them. */
internal val Request.call get() = url.pathSegments.last() + " " + Buffer().also { body?.writeTo(it) }.readUtf8()

/** A [T] that answers only the named methods (by the arguments); any other call fails the test. */
internal inline fun <reified T> only(vararg answers: Pair<String, (List<Any?>) -> Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        val answer = answers.toMap()[method.name]
        // Named answers win even over hashCode, equals and toString, which otherwise keep identity
        // and a readable name; with duplicate names the last pair wins, since toMap keeps the
        // last.
        when {
            // A method without parameters gets null args, so an empty list is passed instead.
            answer != null -> answer(args?.toList() ?: emptyList())
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "equals" -> proxy === args!![0]
            method.name == "toString" -> T::class.java.simpleName
            else -> throw AssertionError("unexpected call: ${method.name}")
        }
    } as T
