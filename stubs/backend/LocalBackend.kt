/*
 * Stand-in for the OK back end (it can't be had here; this is not that service): an HTTPS server on
 * this machine, okhttp's MockWebServer, that the API's host is tunnelled to. Each part of the API
 * is a BackendRoutes that answers the calls it knows from its own state; a call no part knows
 * gets 404, as an unknown address would.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * One call the back end received: [endpoint] is the last segment of its path (the API's method
 * name), [path] the whole path.
 */
class BackendCall(val method: String, val path: String, val headers: okhttp3.Headers, val body: String) {
    val endpoint: String get() = path.substringBefore('?').trimEnd('/').substringAfterLast('/')

    /** The body as a JSON object (an empty one for an empty body). */
    fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
}

/** An answer: its HTTP status, JSON body and any further headers (such as an ETag). */
class BackendAnswer(val code: Int, val body: String, val headers: Map<String, String> = emptyMap()) {
    companion object {
        private val gson = Gson()

        /** 200 with [value] as JSON (a JsonElement or an object that Gson writes). */
        fun ok(value: Any): BackendAnswer = BackendAnswer(200, if (value is String) value else gson.toJson(value))
    }
}

/** A part of the API: answers the calls it knows, null for the others. */
fun interface BackendRoutes {
    fun answer(call: BackendCall): BackendAnswer?
}

/**
 * Starts the back end for [hosts] (the hosts of the app's API settings) with [routes]. Calls to
 * those hosts reach it through a tunnel that the JVM's proxy setting points at this machine; its
 * certificate is signed by a root that the JVM's trust store setting names. Start it before the
 * app builds its clients (they read both settings then).
 */
class LocalBackend(private val hosts: List<String>, private val routes: List<BackendRoutes>) {
    private val server = MockWebServer()
    private var previousProxySelector: ProxySelector? = null

    fun start(): LocalBackend {
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val serverCertificate = HeldCertificate.Builder()
            .apply { hosts.forEach { addSubjectAlternativeName(it) } }
            .signedBy(root)
            .build()
        trust(root)
        val certificates = HandshakeCertificates.Builder().heldCertificate(serverCertificate).build()
        server.useHttps(ServerSockets(certificates.keyManager), true)
        server.dispatcher = object : Dispatcher() {
            // Each connection opens with CONNECT: the tunnel then turns to TLS.
            override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method == "CONNECT") return MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                val call = BackendCall(request.method ?: "GET", request.path ?: "/", request.headers, request.body.readUtf8())
                val answer = synchronized(routes) { routes.firstNotNullOfOrNull { it.answer(call) } } ?: BackendAnswer(404, "{}")
                return MockResponse().setResponseCode(answer.code)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(answer.body)
                    .apply { answer.headers.forEach { (name, value) -> setHeader(name, value) } }
            }
        }
        server.start()
        val address = InetSocketAddress(server.hostName, server.port)
        previousProxySelector = ProxySelector.getDefault()
        val fallback = previousProxySelector
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host in hosts) listOf(Proxy(Proxy.Type.HTTP, address))
                else fallback?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
                fallback?.connectFailed(uri, sa, ioe)
            }
        })
        return this
    }

    fun shutdown() {
        ProxySelector.setDefault(previousProxySelector)
        server.shutdown()
    }

    /** Makes the JVM's default trust store the root that signs this back end's certificate. */
    private fun trust(root: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("local-backend", root.certificate)
        val file = File.createTempFile("local-backend", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
    }

    private companion object {
        const val PASSWORD = "local-backend"
    }
}

/**
 * The server side's TLS, made by the JVM's first security provider when the first connection
 * arrives: under Robolectric that is Conscrypt, which the app's client runs on too, and the JDK's
 * own TLS can't complete a handshake once Conscrypt stands first (its EC parameters fail).
 */
private class ServerSockets(private val keyManager: KeyManager) : SSLSocketFactory() {
    private val factory by lazy { SSLContext.getInstance("TLS").apply { init(arrayOf(keyManager), null, null) }.socketFactory }
    override fun getDefaultCipherSuites(): Array<String> = factory.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = factory.supportedCipherSuites
    override fun createSocket(s: Socket, host: String?, port: Int, autoClose: Boolean): Socket = factory.createSocket(s, host, port, autoClose)
    override fun createSocket(host: String, port: Int): Socket = factory.createSocket(host, port)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = factory.createSocket(host, port, localHost, localPort)
    override fun createSocket(host: InetAddress, port: Int): Socket = factory.createSocket(host, port)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        factory.createSocket(address, port, localAddress, localPort)
}
