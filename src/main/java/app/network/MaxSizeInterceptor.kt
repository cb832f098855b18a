/*
 * An OkHttp interceptor where a request carries its own response-size limit in a header. The limit
 * applies lazily, while the body is read.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.buffer
import okio.source

private const val HEADER = "Max-Size"

// Strips the Max-Size header from the outgoing request and limits the response body to that many bytes.
class MaxSizeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.removeHeader(HEADER)
        // The header is removed before proceeding, so only the local code sees it.
        val response = chain.proceed(builder.build())
        val responseBody = response.body
        // The limit is read from the original request; a missing or non-numeric value, such as
        // "10kb", returns the response unchanged.
        return (request.headers(HEADER)
            .firstOrNull()
            ?.toLongOrNull()
            ?.let { maxSize ->
                response.newBuilder().body(
                    ResponseBody.create(
                        responseBody!!.contentType(),
                        responseBody.contentLength(),
                        LimitedInputStream(responseBody.byteStream(), maxSize).source().buffer()
                    )
                ).build()
            } ?: response)
    }
}
