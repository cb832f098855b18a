package dk.brarono.okbilistkit.network

import android.app.Application
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import java.net.UnknownHostException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

/**
 * What the OK API answers is turned into values or APIDictionaryComponentErrors by the error
 * interceptor and ApiComponent.request, whatever the transport did.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorPathTest {

    private val api = object : ApiComponent() {}

    /** An OK service whose every call is answered by [answer] instead of the network. */
    private fun service(answer: (okhttp3.Request) -> Response): OkWrapper {
        val client = OkHttpClient.Builder()
            .addInterceptor(ErrorHandlerInterceptor(ApiErrorHandler(SilentErrorHandler, false), RequestErrorHandler(SilentErrorHandler, false)))
            .addInterceptor { chain -> answer(chain.request()) }
            .build()
        return OkWrapper(Retrofit.Builder().baseUrl("https://appservice-test.example/v1/")
            .addConverterFactory(getConverterFactory(ConverterFactoryType.kotlinx))
            .callbackExecutor(ComponentKit.createBackgroundExecutor())
            .client(client).build().create(OKServiceInterface::class.java))
    }

    private fun reply(request: okhttp3.Request, code: Int, body: String, etag: String? = null) =
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
            .apply { if (etag != null) header("ETag", etag) }
            .body(body.toResponseBody("application/json".toMediaType())).build()

    private fun register(service: OkWrapper, etag: ApiComponent.ETag? = null) =
        api.request(service.registerNewDevice(RegisterNewDeviceRequest("test-app-id")), etag)

    @Test
    fun errorsInAnswersAndTransportBecomeApiErrors() {
        val defined = register(service { reply(it, 200, """{"ErrorCode":10024,"ErrorDescription":"Ukendt enhed"}""") }).error
        assertTrue(defined is APIDictionaryComponentError.definedApiError)
        assertEquals(10024, defined!!.code)
        assertEquals("Ukendt enhed", defined.errorMessage)

        assertTrue(register(service { reply(it, 304, "") }).error is APIDictionaryComponentError.notModified)
        assertTrue(register(service { reply(it, 500, "<html>fejl</html>") }).error is APIDictionaryComponentError.deserializationError)
        assertTrue(register(service { throw UnknownHostException(it.url.host) }).error is APIDictionaryComponentError.notConnectedToInternet)
    }

    @Test
    fun answerEtagIsKeptWithoutQuotesAndOnlyWhenSent() {
        val device = """{"RegistrerDeviceResult":{"DeviceId":"d-1"}}"""
        val etag = api.ETag("old")

        val result = register(service { reply(it, 200, device, "\"abc\"") }, etag)
        assertEquals("d-1", result.value.device.id)
        assertEquals("abc", etag.value)

        register(service { reply(it, 200, device) }, etag)
        assertEquals("abc", etag.value)
        assertNull(register(service { reply(it, 200, device) }).error)
    }
}
