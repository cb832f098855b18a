/*
 * Values shown on the settings page: only the public device id.
 */
package dk.brarono.okbilistkit.components.pages.settings

data class SettingsPageSettings(
    val publicDeviceId : String
)
