package app.network.config

import app.cache.keys.LoggingHostResultListener
import app.network.logging.LoggingInterceptor

/**
 * What a configurator sets for the network log: the host patterns and header names left out of
 * it, how much of each request it shows and how bodies are written.
 */
class InterceptorConfigBuilder {
    val domains = mutableListOf<String>()
    val headers = mutableListOf<String>()
    var loggingLevel = LoggingInterceptor.Level.BODY
    var bodyFormat = LoggingInterceptor.BodyFormat.TEXT
    var hostResultListener: LoggingHostResultListener? = null
}
