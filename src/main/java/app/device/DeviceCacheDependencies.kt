/*
 * Groups what a device cache needs: serializers for full and shallow devices, a unique identifier
 * source, a secure cache component and a cache key source.
 */
package app.device

import app.data.CacheComponentInterface
import app.data.DataSerializer
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.ShallowDevice

interface DeviceCacheDependencies {
    val shallowDeviceCache: DataSerializer<ShallowDevice>
    val uniqueIdentifierProvider: UniqueIdentifierProvider
    val secureCacheComponent: CacheComponentInterface
    val deviceSerializer: DataSerializer<Device>
    val deviceCacheKeyProvider: DeviceCacheKeyProvider
}
