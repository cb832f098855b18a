/*
 * Converts between OkHttp requests and responses and the Charles request, response, header and
 * body types. Going out, a request's body is read into a buffer and packed with its URL, method
 * and headers. Coming back, a response's headers, body, code and protocol are rebuilt into an
 * OkHttp response that carries the original request. intercept hands each request to the chain
 * unchanged.
 */
package dk.brarono.okbilistkit.network

import java.io.IOException

import charles.CharlesBody
import charles.CharlesHeaders
import charles.CharlesProtocol
import charles.CharlesRequest
import charles.CharlesResponse

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

class SirCharlesInterceptor(private val ignoreRootJSONKeys: List<String>?) : Interceptor {

    /**
     * A body is built only when both a content type and content are present; otherwise null is
     * returned and the response has no body. An unparseable type string gives a body with no media
     * type.
     */
    private fun body(body: CharlesBody): ResponseBody? {
        val contentType = body.contentType
        val content = body.content
        return if (contentType != null && content != null) content.toResponseBody(contentType.toMediaTypeOrNull()) else null
    }

    /**
     * toMultimap lowercases header names and groups repeated ones, so two "Accept" headers become
     * a single "accept" key holding a list of two values.
     */
    private fun charlesHeaders(headers: Headers): CharlesHeaders {
        val charlesHeaders = CharlesHeaders()
        headers.toMultimap().let {
            charlesHeaders.map.putAll(it)
        }
        return charlesHeaders
    }

    /**
     * Returns null when serializing the body throws IOException.
     */
    private fun charlesRequest(request: Request): CharlesRequest? {
        val url = request.url.toUrl().toString()
        val verb = request.method
        var charlesRequest: CharlesRequest? = null
        try {
            val requestBody = request.body

            var contentType: String? = null
            if (requestBody?.contentType() != null) contentType = requestBody.contentType().toString()

            var bodyString: String? = null
            // writeTo copies the body into an in-memory buffer, which is then decoded as UTF-8. A
            // request with no body, such as a plain GET, keeps a null string.
            if (requestBody != null) {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                bodyString = buffer.readUtf8()
            }

            val charlesBody = CharlesBody(bodyString, contentType)
            val headers = request.headers
            val charlesHeaders = charlesHeaders(headers)
            charlesRequest = CharlesRequest(url, verb, charlesBody, charlesHeaders)
        } catch (ioException: IOException) {
            // an unreadable body yields no request
        }
        return charlesRequest
    }

    /**
     * Does the reverse of charlesHeaders: each value under a name becomes its own header line, so
     * one key with two values yields two repeated headers.
     */
    private fun headers(charlesHeaders: CharlesHeaders): Headers {
        val headers = charlesHeaders.map
        val headerBuilder = Headers.Builder()

        headers.entries.forEach {
            val name = it.key
            it.value.forEach {
                headerBuilder.add(name, it)
            }
        }

        return headerBuilder.build()
    }

    /**
     * Protocol.get throws IOException for an unrecognised identifier; that is caught here and
     * turned into null.
     */
    private fun protocol(charlesProtocol: CharlesProtocol): Protocol? {
        var protocol: Protocol? = null
        try {
            protocol = Protocol.get(charlesProtocol.protocol())
        } catch (ioException: IOException) {
            // an unknown protocol yields null
        }

        return protocol
    }

    /**
     * OkHttp's Response.Builder.build rejects a null message, so an empty string is set.
     */
    private fun response(charlesResponse: CharlesResponse, request: Request): Response {
        return Response.Builder()
            .request(request)
            .headers(headers(charlesResponse.headers))
            .body(body(charlesResponse.body))
            .code(charlesResponse.code)
            .message("")
            .protocol(protocol(charlesResponse.protocol)!!)
            .build()
    }

    /**
     * The request passes to the next interceptor unchanged, and that interceptor's response is
     * returned as-is.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
