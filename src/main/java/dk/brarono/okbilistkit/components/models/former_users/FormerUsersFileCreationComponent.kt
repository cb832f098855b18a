/*
 * Records that the app has run before by creating an empty marker file named installedInformation
 * in the app's files directory, and reports whether that file exists. Both methods do their file
 * work inside async and return at once.
 */
package dk.brarono.okbilistkit.components.models.former_users

import app.bootstrap.AppState
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.io.File
import java.io.FileNotFoundException

class FormerUsersFileCreationComponent() : Component(), FormerUsersComponentInterface {

    private val file : File = File(AppState.appContext.filesDir, "installedInformation")

    override fun createAppInstalledBeforeFile() {
        async {

            // Creation happens only when the file is missing, so repeated calls leave a single
            // empty file.
            if (!fileExist(file))
                file.createNewFile()

        }
    }

    override fun checkIfFileExist(): Promise<Boolean, Exception, Unit> {
        val promise = Promise<Boolean, Exception, Unit>()
        async {

            promise.returnValue(fileExist(file))
        }
        return promise
    }

    private fun fileExist(file: File): Boolean {
        return try {
            file.exists()
        } catch (e: FileNotFoundException) {
            false
        }
    }
}
