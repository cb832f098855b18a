/*
 * Failure cases for the location message cache, as singleton objects that are also IOExceptions.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import java.io.IOException

sealed class LocationMessagesCacheError : IOException() {
    object cacheEmpty : LocationMessagesCacheError()
    object serializationError : LocationMessagesCacheError()
    object deserializationError : LocationMessagesCacheError()
}
