/*
 * Logs OkHttp traffic through Timber. intercept first checks the level and the host patterns, then
 * logs the request line, headers and body. It then lets the chain proceed and logs the response
 * the same way. log masks the named headers, format pretty-prints bodies when JSON is chosen, and
 * matches compares host names label by label.
 */
package app.network.logging

import app.network.config.InterceptorConfigBuilder
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

/**
 * Writes each request and its response to the log (Timber), up to the level given. Hosts that
 * match a pattern of notLoggedDomains ("*" stands for one label of the host name) are not logged,
 * and the values of the headers named in notLoggedHeaders are hidden.
 */
class LoggingInterceptor(
    private val notLoggedDomains: Set<String>,
    private val notLoggedHeaders: Set<String>,
    private val configurator: ((InterceptorConfigBuilder) -> Unit)?,
    private val filterIncludeHeaders: Boolean?,
    private val filterIncludeBody: Boolean?,
    private val filterIncludeUrlPattern: Regex?,
    private val disableCertificateTransparency: Boolean?,
    private val loggingLevel: Level,
    private val bodyFormat: BodyFormat
) : Interceptor {

    /**
     * The declaration order makes the >= checks work: HEADERS and BODY both add header lines, and
     * only BODY adds bodies.
     */
    enum class Level { NONE, BASIC, HEADERS, BODY }

    enum class BodyFormat { TEXT, JSON }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        // A single matching pattern is enough to skip logging, and NONE skips it too; in both
        // cases the request is only passed on.
        if (loggingLevel == Level.NONE || notLoggedDomains.any { matches(it, host) }) {
            return chain.proceed(request)
        }
        Timber.d("--> ${request.method} ${request.url}")
        if (loggingLevel >= Level.HEADERS) {
            log(request.headers)
        }
        if (loggingLevel == Level.BODY) {
            // One-shot and duplex bodies are not copied, because writing them to the buffer would
            // use up what the chain still has to send.
            request.body?.takeIf { !it.isOneShot() && !it.isDuplex() }?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                Timber.d(format(buffer.readUtf8()))
            }
        }
        val response = chain.proceed(request)
        Timber.d("<-- ${response.code} ${request.url}")
        if (loggingLevel >= Level.HEADERS) {
            log(response.headers)
        }
        if (loggingLevel == Level.BODY) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response; Long.MAX_VALUE buffers the whole body in memory.
            Timber.d(format(response.peekBody(Long.MAX_VALUE).string()))
        }
        return response
    }

    private fun log(headers: Headers) {
        // Names are matched ignoring case, so an entry "authorization" masks "Authorization"; each
        // repeated header gets its own line.
        headers.forEach { (name, value) ->
            val shown = if (notLoggedHeaders.any { it.equals(name, ignoreCase = true) }) "██" else value
            Timber.d("$name: $shown")
        }
    }

    private fun format(body: String): String {
        // With TEXT the body comes back unchanged; with JSON any text that fails to parse, such as
        // plain text, falls back to the raw body.
        if (bodyFormat != BodyFormat.JSON) return body
        return try {
            GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(body))
        } catch (e: Exception) {
            body
        }
    }

    private fun matches(pattern: String, host: String): Boolean {
        val patternLabels = pattern.lowercase().split('.')
        val hostLabels = host.lowercase().split('.')
        // The label counts must be equal, so "*.example.com" matches "API.example.com" but not
        // "example.com" or "a.b.example.com".
        return patternLabels.size == hostLabels.size &&
            patternLabels.zip(hostLabels).all { (p, h) -> p == "*" || p == h }
    }
}
