/*
 * Builds SettingsPageSettings from the id supplied by the injected DeviceIdAsync, blocking on that
 * lookup inside its own async task.
 */
package dk.brarono.okbilistkit.components.pages.settings

import app.device.DeviceIdAsync
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

class SettingsPageComponent(
    private val settingsPagePublicDeviceIdProvider: DeviceIdAsync
) : Component(), SettingsPageComponentInteface
{
    override fun settingsPageSettings(): Promise<SettingsPageSettings, Exception, Unit> {

        return async<SettingsPageSettings, Exception, Unit>{

            promise ->

            val settingsDeviceId = settingsPagePublicDeviceIdProvider.getDeviceId().waitForResult().value
            // A missing id is shown as "?", so the settings page always receives a non-null
            // string.
            if (settingsDeviceId == null)
            {
                success(SettingsPageSettings(publicDeviceId = "?"))
            }
            else
            {
                success(SettingsPageSettings(publicDeviceId = settingsDeviceId))
            }
        }
    }
}
