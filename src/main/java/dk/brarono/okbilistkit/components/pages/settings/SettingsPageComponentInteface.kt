/*
 * Contract for loading the settings page's data asynchronously.
 */
package dk.brarono.okbilistkit.components.pages.settings

import dk.brarono.componentkit2.Promise

 interface SettingsPageComponentInteface {

    fun settingsPageSettings() : Promise<SettingsPageSettings, Exception, Unit>
}
