package charles

/**
 * Recorded HTTP headers, each name with all of its values.
 */
class CharlesHeaders {
    val map: MutableMap<String, List<String>> = LinkedHashMap()
}
