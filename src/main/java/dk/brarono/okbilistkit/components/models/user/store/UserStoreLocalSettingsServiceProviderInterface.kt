/*
 * Clears, reads and writes the local user settings, each answered through a Promise.
 */
package dk.brarono.okbilistkit.components.models.user.store

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LocalUserSettings

interface UserStoreLocalSettingsServiceProviderInterface {
    fun invalidate(): Promise<Unit, Exception, Unit>
    /**
     * A null value means no settings are stored yet.
     */
    fun localUserSettings(): Promise<LocalUserSettings?, Exception, Unit>
    fun storeLocalUserSettings(settings: LocalUserSettings): Promise<Unit, Exception, Unit>
}
