/*
 * Reads a device's favourite locations through the device provider and reacts to add, update and
 * delete events. Each event handler evicts the given device from the cache, resolves its promise
 * with null and calls loadFeatureFlags on the device listener. For deletes, the promise resolves
 * only after that call.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.device.FavoriteLocationsComponent2
import app.device.FavoriteLocationListener
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

class DeviceFavoriteLocationsComponent(
    private val deviceProviderComponent: DeviceProvider,
    private val deviceCacheWriterComponent: DeviceCacheWriter,
    private val deviceUpdateRequestComponent: DeviceUpdater,
    private val deviceObserverNotifyingComponent: DeviceListener
): Component(), FavoriteLocationsComponent2, FavoriteLocationListener {

    override fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit> {
        return async { _ ->
            val device = deviceProviderComponent.getDevice()
                .waitForResult()

            // Carry the handled state of the device error over to the returned error
            device.error?.let {
                // Every device error collapses to FavoriteLocationsError.unknown, keeping only its
                // handled state. For example, a device error already marked handled yields an
                // unknown error also marked handled.
                val error = FavoriteLocationsError.unknown
                error.setHandled(it.isHandled)
                return@async error(error)
            }

            // A result with neither an error nor a value also becomes unknown. Past this line,
            // device.value is non-null.
            device.value ?: return@async error(FavoriteLocationsError.unknown)

            // The device's list is returned as is, so an empty list counts as a success, not an
            // error.
            return@async success(device.value.favoriteLocations)
        }
    }

    override fun updatedFavoriteLocation(device: Device): Promise<Void, FavoriteLocationsError, Unit> {
        val promise = Promise<Void, FavoriteLocationsError, Unit>()
        async {
            // Eviction happens before the promise resolves, so a caller reacting to resolution
            // finds the old cache entry already gone.
            deviceCacheWriterComponent.evictDevice(device)
            // Resolves before loadFeatureFlags runs, so callers continue without waiting for the
            // listener call.
            promise.returnValue(null)
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
        }
        return promise
    }

    override fun addedFavoriteLocation(device: Device): Promise<Void, AddFavoriteLocationRequestError, Unit> {
        val promise = Promise<Void, AddFavoriteLocationRequestError, Unit>()
        async {
            deviceCacheWriterComponent.evictDevice(device)
            promise.returnValue(null)
            // Same order as updatedFavoriteLocation; only the promise's error type differs.
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
        }
        return promise
    }

    override fun deletedFavoriteLocation(device: Device): Promise<Void, FavoriteLocationsError, Unit> {
        val promise = Promise<Void, FavoriteLocationsError, Unit>()
        async {
            deviceCacheWriterComponent.evictDevice(device)
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
            // Unlike the add and update handlers, resolution here waits until loadFeatureFlags has
            // returned.
            promise.returnValue(null)
        }
        return promise
    }
}
