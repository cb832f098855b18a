/*
 * Hands the secure cache component, both serializers, the identifier provider and the key provider
 * to the device cache component, passing each constructor argument through unchanged under the
 * property name its dependencies interface requires.
 */
package app.devicecache

import app.data.CacheComponentInterface
import app.data.DataSerializer
import app.device.DeviceCacheDependencies as DeviceCacheComponentDependencies
import app.device.DeviceCacheKeyProvider
import app.device.UniqueIdentifierProvider
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.ShallowDevice

/**
 * The imported interface is aliased because this class has the same simple name.
 */
class DeviceCacheDependencies(
        secureCacheComponent: CacheComponentInterface,
        deviceProvider: DataSerializer<Device>,
        shallowDeviceProvider: DataSerializer<ShallowDevice>,
        deviceCacheUniqueIdentifierProvider: UniqueIdentifierProvider,
        cacheStore: DeviceCacheKeyProvider
) : DeviceCacheComponentDependencies {
    override val secureCacheComponent: CacheComponentInterface = secureCacheComponent
    /**
     * Parameter and property names differ here and on the next line, so match arguments by
     * position, not by name.
     */
    override val deviceSerializer: DataSerializer<Device> = deviceProvider
    override val shallowDeviceCache: DataSerializer<ShallowDevice> = shallowDeviceProvider
    override val uniqueIdentifierProvider: UniqueIdentifierProvider = deviceCacheUniqueIdentifierProvider
    /**
     * cacheStore becomes deviceCacheKeyProvider.
     */
    override val deviceCacheKeyProvider: DeviceCacheKeyProvider = cacheStore
}
