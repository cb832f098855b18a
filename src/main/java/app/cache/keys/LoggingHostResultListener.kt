package app.cache.keys

/**
 * Told, per host, what the network log did with it; enabled in development builds. Nothing calls
 * it yet.
 */
class LoggingHostResultListener(private val enabled: Boolean)
