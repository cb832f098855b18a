/*
 * Runs ApiComponent.request over device registration, using services from answeringService that
 * put the app's error interceptor in front of a canned reply or a thrown exception. The first test
 * maps four kinds of answer to their APIDictionaryComponentError cases. The second checks how the
 * ETag passed to request is updated from the reply's ETag header.
 */
package dk.brarono.okbilistkit.network

import android.app.Application
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

/**
 * What the OK API answers is turned into values or APIDictionaryComponentErrors by the error
 * interceptor and ApiComponent.request, whatever the transport did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorPathTest {

    private val api = object : ApiComponent() {}

    private fun register(service: OkWrapper, etag: ApiComponent.ETag? = null) =
        api.request(service.registerNewDevice(RegisterNewDeviceRequest("test-app-id")), etag)

    @Test
    fun errorsInAnswersAndTransportBecomeApiErrors() {
        // A 200 whose body holds an ErrorCode still fails, with the code and description taken
        // from the JSON.
        val defined = register(answeringService { reply(it, 200, """{"ErrorCode":10024,"ErrorDescription":"Ukendt enhed"}""") }).error
        assertTrue(defined is APIDictionaryComponentError.definedApiError)
        assertEquals(10024, defined!!.code)
        assertEquals("Ukendt enhed", defined.errorMessage)

        assertTrue(register(answeringService { reply(it, 304, "") }).error is APIDictionaryComponentError.notModified)
        assertTrue(register(answeringService { reply(it, 500, "<html>fejl</html>") }).error is APIDictionaryComponentError.deserializationError)
        assertTrue(register(answeringService { throw UnknownHostException(it.url.host) }).error is APIDictionaryComponentError.notConnectedToInternet)
    }

    @Test
    fun answerEtagIsKeptWithoutQuotesAndOnlyWhenSent() {
        val device = """{"RegistrerDeviceResult":{"DeviceId":"d-1"}}"""
        val etag = api.ETag("old")

        val result = register(answeringService { reply(it, 200, device, "\"abc\"") }, etag)
        assertEquals("d-1", result.value.device.id)
        // The quotes around the header value are stripped before it is stored.
        assertEquals("abc", etag.value)

        register(answeringService { reply(it, 200, device) }, etag)
        // A reply without an ETag header leaves the stored value as it was.
        assertEquals("abc", etag.value)
        // With no ETag passed at all, the same reply succeeds.
        assertNull(register(answeringService { reply(it, 200, device) }).error)
    }
}
