/*
 * Closed set of two singleton errors for notification delivery; as Exceptions they can also be
 * thrown.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

sealed class LocalNotificationError : Exception() {
    object scheduleError : LocalNotificationError()
    object presenterNotAvailable : LocalNotificationError()
}
