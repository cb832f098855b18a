/*
 * Reads a named file asynchronously, yielding its contents as Data or an IOException.
 */
package dk.brarono.okbilistkit.network.emulator

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise

import java.io.IOException

interface FileReaderInterface {

    fun read(fileName: String): Promise<Data, IOException, Unit>
}
