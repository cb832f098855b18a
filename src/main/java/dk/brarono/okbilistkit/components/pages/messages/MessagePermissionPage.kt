/*
 * Page state: messages are allowed, or consent is required with a reason text and link.
 */
package dk.brarono.okbilistkit.components.pages.messages

sealed class MessagePermissionPage {
    object allowed : MessagePermissionPage()
    data class consentRequired(val reason: String, val reasonLinkURL: String) : MessagePermissionPage()
}
