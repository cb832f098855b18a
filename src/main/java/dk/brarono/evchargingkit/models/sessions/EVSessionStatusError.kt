/*
 * Status backend errors as singleton objects, carrying no message or detail of their own.
 */
package dk.brarono.evchargingkit.models.sessions

sealed class EVSessionStatusError : Exception() {
    object documentNotFound : EVSessionStatusError()
    object lostConnection : EVSessionStatusError()
    object invalidatedCache : EVSessionStatusError()
}
