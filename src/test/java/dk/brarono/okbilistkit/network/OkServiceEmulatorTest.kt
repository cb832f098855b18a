/*
 * Builds the real OK service client through ServiceFactory from the fixed providers in the shared
 * test doubles and a RequestEmulatorComponent, then calls it as the app does. setUp must set
 * AppState.appContext and the version name before the client is built. The emulator keeps state
 * across calls within a test: logging in makes pullDevice report the user until logout clears it.
 */
package dk.brarono.okbilistkit.network

import android.app.Application
import app.bootstrap.AppState
import app.bootstrap.BuildConfig
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponent
import dk.brarono.okbilistkit.components.models.user.login_type.LoginType
import dk.brarono.okbilistkit.entities.user.loginType
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorComponent
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.okdevicekit.components.pull.PullDeviceRequest
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The OK service client, built by ServiceFactory with the app's interceptors, sends its requests to
 * the request emulator, which answers from the JSON files in the app's assets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OkServiceEmulatorTest {

    private lateinit var service: OkWrapper

    @Before
    fun setUp() {
        AppState.appContext = RuntimeEnvironment.getApplication()
        // Set by the application at start, before any client is built; the app identification header sends it.
        BuildConfig.BuildSettings.versionName = "5.0.4"
        // NoStoredUser reports no logged-in user, and KotlinxStore decodes cached data with
        // kotlinx, matching the kotlinx converter configured below.
        val factory = ServiceFactory(SilentErrorHandler, ConsumerApp, TestAppIdentity, emptyList(), null,
            RequestEmulatorComponent(KotlinxStore, NoStoredUser))
        // create(false) yields the OkWrapper that each test either calls directly or hands to
        // UserApiComponent.
        service = factory.generateServiceCreator(ServiceFactory.ServiceConfiguration(ConsumerApp, TestAppIdentity,
            ConverterFactoryType.kotlinx, "https://appservice-test.example/service/appservice.svc/v1/", OKAuthType.hmac(true),
            false, true)).create(false)
    }

    @Test
    fun deviceRegistrationComesBackAsTheRegisteredDevice() {
        val result = service.registerNewDevice(RegisterNewDeviceRequest("test-app-id")).waitForResult()

        assertEquals("emulator-device-1", result.value.body()!!.device.id)
        assertEquals("EMU-0001", result.value.body()!!.device.publicId)
    }

    @Test
    fun loginLogsTheDeviceInUntilLogout() {
        // The one service fills all seven service parameters of UserApiComponent.
        val users = UserApiComponent(service, service, service, service, service, service, service)
        val device = PullDeviceRequest("emulator-device-1")
        // Before login the device has no user.
        assertNull(service.pullDevice(device).waitForResult().value.body()!!.device.user)

        // The known address comes back as loginUser for that address, with null as its second
        // argument.
        val type = users.loginType("emulator-device-1", "demo@example.com").waitForResult().value.loginType("demo@example.com")
        assertEquals(LoginType.loginUser("demo@example.com", null), type)
        val login = users.login("emulator-device-1", "demo@example.com", "secret").waitForResult().value
        assertEquals("emulator-login-token", login.user.token)
        assertEquals("demo@example.com", service.pullDevice(device).waitForResult().value.body()!!.device.user!!.email)

        // Logout is keyed by the token from login, not by the device id.
        users.logout("emulator-login-token").waitForResult()
        assertNull(service.pullDevice(device).waitForResult().value.body()!!.device.user)
    }
}
