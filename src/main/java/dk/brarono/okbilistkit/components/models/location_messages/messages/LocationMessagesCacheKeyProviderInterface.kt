package dk.brarono.okbilistkit.components.models.location_messages.messages

/**
 * The cache key under which the location messages are kept.
 */
interface LocationMessagesCacheKeyProviderInterface {
    fun locationMessagesCacheKey(): String
}
