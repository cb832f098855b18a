/*
 * Runs the app id cache over a real SessionCacheComponent in a JUnit temporary folder. It builds
 * new components for every step, so only the files on disk carry state from one step to the next.
 * The tests check the round trip, clearing, reading when nothing is stored, and how the serializer
 * handles arrays.
 */
package app.di

import app.device.AppIdCacheKeyProvider
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationCacheComponent
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The app's cache and serialization components, as the app id cache uses them: what one run
 * stores, the next run (new components over the same folder) reads back.
 */
class SessionCacheComponentTest {

    /**
     * TemporaryFolder gives each test a new empty directory and deletes it afterwards, so one test
     * never sees another's files.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val keys = object : AppIdCacheKeyProvider {
        override fun appIdCacheKey() = "appId"
    }

    /**
     * Each call builds new components over the same folder, which plays a restart of the app.
     */
    private fun appIdCache() =
        AppIdentificationCacheComponent(SessionCacheComponent(folder.root), LocationMessagesStoreComponent(), keys)

    @Test
    fun appIdSurvivesARestartAndIsGoneAfterClearing() {
        assertTrue(appIdCache().persistAppid("app-1234").waitForResult().error == null)

        assertEquals("app-1234", appIdCache().cachedAppId().waitForResult().value)

        val cache = appIdCache()
        // The cache is cleared through one instance, and a fresh one must then find nothing.
        assertTrue(cache.clearCache().waitForResult().error == null)
        assertTrue(appIdCache().cachedAppId().waitForResult().error is AppIdentificationCacheError.cacheEmpty)
    }

    @Test
    fun nothingStoredReadsAsEmpty() {
        assertTrue(appIdCache().cachedAppId().waitForResult().error is AppIdentificationCacheError.cacheEmpty)
    }

    @Test
    fun arraysAndListsRoundTripThroughTheSerializer() {
        val store = LocationMessagesStoreComponent()
        // Serializes an array and reads it back with the array class. The result is compared as a
        // list because arrays compare by identity.
        val data = store.serialize(arrayOf("a@x.dk", "b@y.dk")).waitForResult().value!!
        assertEquals(listOf("a@x.dk", "b@y.dk"),
            store.deserialize(data, Array<String>::class.java).waitForResult().value!!.toList())
    }
}
