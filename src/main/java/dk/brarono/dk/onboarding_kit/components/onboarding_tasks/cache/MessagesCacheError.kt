/*
 * Defines the exceptions a message cache can raise: a serialization failure, a deserialization
 * failure, or an empty cache.
 */
package dk.brarono.dk.onboarding_kit.components.onboarding_tasks.cache

sealed class MessagesCacheError: Exception() {
    class serializationError: MessagesCacheError()
    class deserializationError: MessagesCacheError()
    class cacheEmpty: MessagesCacheError()
}
