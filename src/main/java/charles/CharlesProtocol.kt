package charles

/**
 * A recorded HTTP protocol, by its name on the wire (e.g. "http/1.1").
 */
class CharlesProtocol(private val name: String) {
    fun protocol(): String = name
}
