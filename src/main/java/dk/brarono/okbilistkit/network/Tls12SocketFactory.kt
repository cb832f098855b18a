/*
 * Wraps an SSLSocketFactory so that the TLS sockets it hands out have TLS 1.2 enabled, and puts
 * that wrapper into an OkHttp client builder on older Android versions. Every createSocket
 * overload forwards to the delegate and passes the result through patch, while the cipher-suite
 * queries go straight to the delegate. enableTls12 builds the delegate from a TLSv1.2 SSLContext
 * with the platform's default trust manager, so it only affects clients built from the builder
 * after the call.
 */
package dk.brarono.okbilistkit.network

import android.os.Build
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Turns TLS 1.2 on for every socket it makes. Android 4.1–5.0 support TLS 1.2 but leave it off.
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        patch(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = patch(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = patch(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(address, port, localAddress, localPort))

    private fun patch(socket: Socket): Socket {
        // Replaces the delegate's enabled protocols with TLSv1.2 alone, so a socket enabled for
        // TLSv1 and TLSv1.1 ends up enabled for TLSv1.2 only; a plain Socket comes back unchanged.
        if (socket is SSLSocket) socket.enabledProtocols = arrayOf("TLSv1.2")
        return socket
    }

    companion object {
        /**
         * On Android versions that leave TLS 1.2 off, the client's sockets come from a
         * Tls12SocketFactory; newer versions keep the builder's defaults.
         */
        fun enableTls12(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // Inclusive range: API levels 16 through 21 get the wrapper, and any other level gets
            // the builder back untouched.
            if (Build.VERSION.SDK_INT in 16..21) {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init(null as KeyStore?)
                // OkHttp needs the X509TrustManager together with the socket factory; first throws
                // NoSuchElementException if the factory offers none.
                val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
                val sslContext = SSLContext.getInstance("TLSv1.2")
                // With no key managers no client certificate is offered, and a null SecureRandom
                // leaves the default source of randomness in use.
                sslContext.init(null, arrayOf(trustManager), null)
                builder.sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
            }
            return builder
        }
    }
}
