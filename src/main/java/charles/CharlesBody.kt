package charles

/**
 * A recorded HTTP body: its text and its content type, either of which may be missing.
 */
class CharlesBody(val content: String?, val contentType: String?)
