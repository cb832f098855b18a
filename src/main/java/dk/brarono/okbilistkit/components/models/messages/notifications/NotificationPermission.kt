/*
 * Models a notification permission outcome: the singleton allowed state, or notAllowed carrying a
 * reason string.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

sealed class NotificationPermission {
  object allowed : NotificationPermission()
  data class notAllowed(val reason: String) : NotificationPermission()
}
