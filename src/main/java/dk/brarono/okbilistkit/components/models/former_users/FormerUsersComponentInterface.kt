/*
 * Contract for checking and creating the marker file of an earlier install.
 */
package dk.brarono.okbilistkit.components.models.former_users

import dk.brarono.componentkit2.Promise

interface FormerUsersComponentInterface {

    fun checkIfFileExist(): Promise<Boolean, Exception, Unit>

    fun createAppInstalledBeforeFile()
}
