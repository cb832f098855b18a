package servertime

/**
 * The app server's time, as HentAppServiceTid answers it.
 */
data class ServerTimeResultResponse(
    val serverTime: String? = null
)
