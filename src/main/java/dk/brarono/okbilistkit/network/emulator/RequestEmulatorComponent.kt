/*
 * Acts as an OkHttp interceptor that answers selected app-service URLs from emulator components
 * and sends every other request to the network. intercept reads the request body into Data and
 * matches the full URL against the service prefix plus an endpoint name. It then calls the
 * matching handler, which waits for the emulator promise and wraps its JSON in a synthetic 200
 * response. Device and login handling share one ElvoNexComponent, so calls made through it can
 * change which device file pullDevice reads.
 */
package dk.brarono.okbilistkit.network.emulator

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import java.io.IOException

import logging.Logger2

import app.data.LocationMessagesStore

class RequestEmulatorComponent(private val serializationComponent: LocationMessagesStore,
                               private val requestEmulatorUserStoreComponentHelper: RequestEmulatorUserStoreComponentHelper)
    : Component(), Interceptor {

    /**
     * This same instance is passed to DeviceEmulatorComponent below, so both query one object,
     * while each gets its own FileReader.
     */
    private val elvoNexComponent = ElvoNexComponent(FileReader(), serializationComponent, requestEmulatorUserStoreComponentHelper)
    private val OK_SERVICE = "https://appservice-test.example/service/appservice.svc/v1/"
    private val deviceEmulatorComponent = DeviceEmulatorComponent(FileReader(), elvoNexComponent)


    //region general functions

    private fun createResponseBody(chain: Interceptor.Chain, input: String): Response {
        // Every emulated reply is a 200 OK over HTTP/1.1 with a JSON media type and is tied to the
        // original request.
        val response = Response.Builder()
            .request(chain.request())
            .body(input.toResponseBody("application/json".toMediaTypeOrNull()))
            .code(200)
            .message("OK")
            .protocol(Protocol.HTTP_1_1)
            .build()
        return response
    }

    //endregion

    //region service functions
    private fun pullDevice(chain: Interceptor.Chain, data: Data): Response = createResponseBody(
        chain,
        deviceEmulatorComponent.pullDevice(data).waitForResult().value?.serializedData!!)

    /**
     * When the emulator promise has no value, the !! here throws a NullPointerException out of
     * intercept. login below throws an IOException with a message instead.
     */
    private fun registerNewDevice(chain: Interceptor.Chain, data: Data): Response = createResponseBody(
        chain,
        deviceEmulatorComponent.registerNewDevice(data).waitForResult().value?.serializedData!!)


    private fun loginType(chain: Interceptor.Chain, data: Data) : Response = createResponseBody(
        chain,
        elvoNexComponent.loginType(data).waitForResult().value?.serializedData!!)


    private fun login(chain: Interceptor.Chain, data: Data) : Response = createResponseBody(
        chain,
        elvoNexComponent.login(data).waitForResult().value?.serializedData
            ?: throw IOException("No emulated login response available"))

    private fun logout(chain: Interceptor.Chain) : Response = createResponseBody(
        chain,
        elvoNexComponent.logout().waitForResult().value?.serializedData!!)

    private fun registerValidation(chain: Interceptor.Chain) : Response = createResponseBody(
        chain,
        elvoNexComponent.registerValidation().waitForResult().value?.serializedData!!)

    //endregion


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The body is copied into a Buffer and decoded as UTF-8 so handlers receive it as Data. A
        // request without a body writes nothing.
        val buffer = Buffer()
        request.body?.writeTo(buffer)
        val data = Data(buffer.readUtf8())

        // Matching compares the whole URL string, so any difference, such as an added query
        // string, falls through to the network.
        val url = request.url.toString()
        fun fallBackOnNetwork(): Response {
            Logger2.e("[RequestEmulatorComponent] [post] ($url) - falling back on URLSessionComponent")
            return chain.proceed(chain.request())
        }

        return when (url) {
            OK_SERVICE + "RegistrerDevice" -> registerNewDevice(chain, data)
            OK_SERVICE + "HentDeviceOpsaetning" -> pullDevice(chain, data)
            OK_SERVICE + "hentlogindtypeV2" -> loginType(chain, data)
            OK_SERVICE + "logind" -> login(chain, data)
            OK_SERVICE + "logud" -> logout(chain)
            OK_SERVICE + "RegistrerNemIdValidering" -> registerValidation(chain)

            else -> fallBackOnNetwork()
        }
    }
}
