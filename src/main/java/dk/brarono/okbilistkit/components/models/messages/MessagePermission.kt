/*
 * Two permission states for messages: allowed or consent required.
 */
package dk.brarono.okbilistkit.components.models.messages

sealed class MessagePermission {
    object allowed: MessagePermission()
    object consentRequired: MessagePermission()
}
