/*
 * Emulates a login and validation backend by answering each request with a JSON file read through
 * the file reader, chosen by the request's email or a fixed name. An in-memory login state links
 * the calls. Startup fills it from the stored user. Login or create marks the email logged in but
 * not validated. Registering validation marks it validated, and logout clears it. isLoggedIn and
 * registerValidation fail while no one is logged in.
 */
package dk.brarono.okbilistkit.network.emulator

import app.stdlib.DevicePair
import app.data.LocationMessagesStore
import serialization.ObjectDeserializer
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginRequest
import dk.brarono.okbilistkit.entities.user.LoginTypeRequest
import java.io.IOException

class ElvoNexComponent(
    private val fileReader: FileReaderInterface,
    private val serializationComponent: LocationMessagesStore,
    private val requestEmulatorUserStoreComponentHelper: RequestEmulatorUserStoreComponentHelper
) : Component() {

    companion object Keys {
        const val JSONEXTENSION = ".json"
        const val baseKey = "ElvoNexComponent-"
        const val loginTypeKey = "logintype-"
    }

    sealed class LoginState {
        object notLoggedIn: LoginState()
        data class loggedIn(val email: String, val validated: Boolean): LoginState()
    }

    /**
     * Read and written by every method except loginType and initiateValidation. It holds
     * notLoggedIn until the init block or a call replaces it.
     */
    private var loginState: LoginState = LoginState.notLoggedIn

    init {
        // Restore the login state from the stored user in the background.
        async {
            // Blocks this background task until the user store answers. A null user leaves the
            // state notLoggedIn.
            val localUser = requestEmulatorUserStoreComponentHelper.userStoreComponent.user().waitForResult().value

            loginState = if (localUser != null) {
                LoginState.loggedIn(
                    localUser.remoteUser.email, localUser.remoteUser.isValidated
                )
            } else {
                LoginState.notLoggedIn
            }
        }
    }

    fun login(body: Data): Promise<Data, IOException, Unit> = async { _ ->
        val loginRequest = ObjectDeserializer.deserialize(serializationComponent, body, LoginRequest::class.java) as LoginRequest
        val email = loginRequest.email
        val readKey = "$baseKey$email$JSONEXTENSION"

        // A missing file fails with IOException and leaves the login state unchanged.
        val data = fileReader.read(readKey).waitForResult().value ?: return@async error(IOException())
        // The email counts as unvalidated until registerValidation succeeds.
        loginState = LoginState.loggedIn(email, false)
        success(data)
    }

    fun loginType(body: Data): Promise<Data, IOException, Unit> = async { _ ->
        val loginRequest = ObjectDeserializer.deserialize(serializationComponent, body, LoginTypeRequest::class.java) as LoginTypeRequest
        val email = loginRequest.email
        val readKey = "$baseKey$email$JSONEXTENSION"

        // Only the existence of the user file matters here. It picks
        // "ElvoNexComponent-logintype-login.json" or "...-logintype-create.json".
        val userExists = fileReader.read(readKey).waitForResult().value != null
        val responseKey = if (userExists) {
            "${baseKey}${loginTypeKey}login$JSONEXTENSION"
        } else {
            "${baseKey}${loginTypeKey}create$JSONEXTENSION"
        }

        // If the chosen response file is missing, the call fails with IOException whether or not
        // the user exists.
        val data = fileReader.read(responseKey).waitForResult().value ?: return@async error(IOException())
        success(data)
    }

    /**
     * Reads a fixed file after a one-second blocking sleep and never changes the login state.
     */
    fun initiateValidation(): Promise<Data, IOException, Unit> = async { _ ->
        Thread.sleep(1_000L)

        val readKey = "InitierBrugerValideringResult$JSONEXTENSION"
        val data = fileReader.read(readKey).waitForResult().value ?: return@async error(IOException())

        success(data)
    }

    /**
     * Creating an account parses the body as a LoginRequest and reads the same per-email file as
     * login. It fails the same way when that file is missing.
     */
    fun create(body: Data) = login(body)

    fun isLoggedIn(): Promise<DevicePair<String, Boolean>, Exception, Unit> = async { _ ->
        when (val loginState = loginState) {
            is LoginState.notLoggedIn -> {
                error(Exception())
            }
            is LoginState.loggedIn -> {
                success(DevicePair(loginState.email, loginState.validated))
            }
        }
    }

    fun registerValidation(): Promise<Data, Exception, Unit> = async { _ ->
        Thread.sleep(1_000L)

        // Local snapshot of the state, so the email and the later check both use one value.
        val state = loginState
        val email: String = when (state) {
            is LoginState.notLoggedIn -> {
                return@async error(Exception())
            }
            is LoginState.loggedIn -> {
                state.email
            }
        }

        val readKey = "$baseKey$email-validated$JSONEXTENSION"
        val data = fileReader.read(readKey).waitForResult().value ?: return@async error(IOException())
        if (state is LoginState.loggedIn) {
            loginState = LoginState.loggedIn(email, true)
        }
        success(data)
    }

    /**
     * Always succeeds with an empty JSON object, even if no one was logged in.
     */
    fun logout(): Promise<Data, Exception, Unit> = async { _ ->
        val data = Data("{}")

        loginState = LoginState.notLoggedIn

        success(data)
    }
}
