package charles

/**
 * A recorded HTTP response.
 */
class CharlesResponse(val code: Int, val protocol: CharlesProtocol, val headers: CharlesHeaders, val body: CharlesBody)
