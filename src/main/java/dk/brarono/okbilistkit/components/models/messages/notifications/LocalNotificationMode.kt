/*
 * Lists four local notification modes as plain enum constants that carry no extra data.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

enum class LocalNotificationMode {
  none,
  always,
  background,
  inapp
}
