/*
 * Reads a named file from the application's assets through SharedApplication.context and returns
 * its whole text as Data.
 */
package dk.brarono.okbilistkit.network.emulator

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import java.io.FileNotFoundException
import java.io.IOException

import app.bootstrap.SharedApplication

class FileReader : Component(), FileReaderInterface {
    override fun read(fileName: String): Promise<Data, IOException, Unit> {
        return async { _ ->
            try {
                SharedApplication.context.let {
                    val fileText = it.assets.open(fileName).bufferedReader().use { it.readText() }
                    success(Data(fileText))
                }
            }

            catch (e: FileNotFoundException) {
                // Only FileNotFoundException becomes errorReadingFile; other exceptions from open
                // or read are not caught here.
                error(Error.errorReadingFile)
            }
        }
    }

    /**
     * The errors extend IOException so they match the promise's error type.
     */
    sealed class Error : IOException() {

        object errorReadingFile : Error()
    }
}
