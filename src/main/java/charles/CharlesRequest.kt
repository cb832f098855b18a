package charles

/**
 * A recorded HTTP request.
 */
class CharlesRequest(val url: String, val verb: String, val body: CharlesBody, val headers: CharlesHeaders)
