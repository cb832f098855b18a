/*
 * Settings page failure; currently only an unknown error exists.
 */
package dk.brarono.okbilistkit.components.pages.messages

sealed class MessagesSettingsPageError : Exception() {
    object unknown : MessagesSettingsPageError()
}
