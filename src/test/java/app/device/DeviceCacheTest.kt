/*
 * Tests the device cache with in-memory fakes. A HashMap plays the secure store, kotlinx JSON
 * handles the device and shallow-device formats, and fixed providers return the install id and the
 * cache key. Every DeviceCache in a test shares that one store. So a device written through one
 * instance can be read through a new one built later, which plays the next run. The full flag
 * makes persist fail, and the second test uses it to see how a failed write comes out of the
 * device saver.
 */
package app.device

import android.app.Application
import android.content.Context
import app.data.CacheComponentInterface
import app.data.DataSerializer
import app.device2.DeviceSaverComponent
import app.onboarding2.DeviceListener
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.only
import dk.brarono.okdevicekit.components.DeviceCacheError
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.ShallowDevice
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import java.io.IOException

/**
 * The device cache that the app's device facade reads and writes: a saved device is served from
 * memory and, by a new cache over the same store, from the secure store; clearing removes it. A
 * save whose write fails is reported as failed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceCacheTest {

    /**
     * Shared by every DeviceCache built from dependencies. JUnit makes a new test instance for
     * each test, so the store starts empty every time.
     */
    private val store = HashMap<String, Data>()
    /**
     * When true, persist reports an IOException and writes nothing.
     */
    private var full = false

    private val secureCache = object : CacheComponentInterface {
        override fun persist(data: Data, key: String) = Promise<Boolean, IOException, Nothing?>().also {
            if (full) it.returnError(IOException("full")) else { store[key] = data; it.returnValue(true) }
        }
        // A missing key settles with an IOException that names the key instead of a value.
        override fun retrieveData(key: String) = Promise<Data, IOException, Nothing?>().also { p ->
            store[key]?.let { p.returnValue(it) } ?: p.returnError(IOException("no $key"))
        }
        // Resolves to true only if an entry was removed; deleting an absent key resolves to false.
        override fun deleteData(key: String) = Promise<Boolean, IOException, Nothing?>().also { it.returnValue(store.remove(key) != null) }
    }

    /**
     * ignoreUnknownKeys lets decoding skip JSON fields that the target class does not declare.
     */
    private val format = Json { ignoreUnknownKeys = true }

    /**
     * Wraps a kotlinx serializer as a promise-based DataSerializer. Both promises are settled
     * before they are returned.
     */
    private fun <T> json(serializer: KSerializer<T>) = object : DataSerializer<T> {
        override fun serialize(value: T) = Promise<Data, IOException, Void>().also { it.returnValue(Data(format.encodeToString(serializer, value))) }
        override fun deserialize(data: Data) = Promise<T, IOException, Void>().also { it.returnValue(format.decodeFromString(serializer, data.serializedData)) }
    }

    private val dependencies = object : DeviceCacheDependencies {
        override val shallowDeviceCache = json(ShallowDevice.serializer())
        override val uniqueIdentifierProvider = object : UniqueIdentifierProvider {
            override fun uniqueIdentifier() = Promise<String, Exception, Void>().also { it.returnValue("install-1") }
        }
        override val secureCacheComponent: CacheComponentInterface = secureCache
        override val deviceSerializer = json(Device.serializer())
        override val deviceCacheKeyProvider = object : DeviceCacheKeyProvider {
            override fun deviceCacheKey() = "device"
        }
    }

    /**
     * Gives the static PreferenceStore a Robolectric shared-preferences file before every test.
     */
    @Before
    fun preferences() {
        PreferenceStore.sharedPreferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
    }

    @Test
    fun savedDeviceIsReadBackAndClearedDeviceIsGone() {
        val device = Device(id = "D-42", publicId = "P-42")
        // The device is stored through evictDevice, and a null error means the write reached the
        // store.
        assertEquals(null, DeviceCache(dependencies).evictDevice(device).waitForResult(5.0)!!.error)

        // A separate cache over the same store reads the device back, and yet another resolves
        // deviceId to the stored id.
        val later = DeviceCache(dependencies)
        assertEquals("D-42", later.device().waitForResult(5.0)!!.value.id)
        assertEquals("D-42", DeviceCache(dependencies).deviceId().waitForResult(5.0)!!.value)

        // Clearing through one instance removes the entry from the shared store, so a new cache
        // reports cacheEmpty.
        later.clearCache().waitForResult(5.0)
        assertTrue(DeviceCache(dependencies).device().waitForResult(5.0)!!.error is DeviceCacheError.cacheEmpty)
    }

    @Test
    fun aSaveWhoseCacheWriteFailsIsReportedAsFailed() {
        full = true
        // only builds a DeviceListener that answers loadFeatureFlags with null. The saver gets a
        // cache whose persist fails, because full is true.
        val saved = DeviceSaverComponent(DeviceCache(dependencies), only<DeviceListener>("loadFeatureFlags" to { null }))
            .saveDevice(Device(id = "D-42", publicId = "P-42"))

        // The failed write comes out as serializationError, not as the store's IOException.
        assertTrue(saved.waitForResult(5.0)!!.error is DeviceCacheError.serializationError)
    }
}
