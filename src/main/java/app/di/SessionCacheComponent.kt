package app.di

import app.data.CacheComponentInterface
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.io.File
import java.io.IOException

/**
 * The app's persistent cache: each Data is kept as one file, named by its key, in the given
 * folder. The disk cache (sessionCache) and the key-store cache (profileCache) are two of these,
 * in separate folders, so the same key in each holds its own value.
 */
class SessionCacheComponent(private val directory: File) : Component(), CacheComponentInterface {

    private fun fileFor(key: String) = File(directory, key.replace(File.separatorChar, '_'))

    override fun persist(data: Data, key: String): Promise<Boolean, IOException, Nothing?> = async { _ ->
        try {
            directory.mkdirs()
            fileFor(key).writeText(data.serializedData)
            success(true)
        } catch (e: IOException) {
            error(e)
        }
    }

    override fun retrieveData(key: String): Promise<Data, IOException, Nothing?> = async { _ ->
        val file = fileFor(key)
        try {
            if (file.exists()) success(Data(file.readText())) else error(IOException("Nothing cached under $key"))
        } catch (e: IOException) {
            error(e)
        }
    }

    override fun deleteData(key: String): Promise<Boolean, IOException, Nothing?> = async { _ ->
        success(fileFor(key).delete())
    }
}
