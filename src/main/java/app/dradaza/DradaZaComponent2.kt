package app.dradaza

import app.cardstate.CardIndex
import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.DradaZaError

/**
 * Reads and writes the active device's coop membership. Every failure reaches the caller as a
 * DradaZaError.
 */
class DradaZaComponent2(
    private val deviceProviderComponent: DeviceProvider,
    private val deviceCacheWriteComponent: DeviceCacheWriter,
    private val deviceStoreComponent: DeviceUpdater,
    private val deviceObserverNotifyingComponent: DeviceListener,
) : Component(), DradaZaProvider {

    override fun dradaZa(): Promise<CardIndex, DradaZaError, Unit> = async { response ->
        val deviceResult = deviceProviderComponent.getDevice().waitForResult()
        if (deviceResult.error != null) {
            val error = DradaZaError.unknown()
            // The isHandled flag is carried over so callers can skip showing an error the device
            // lookup already dealt with.
            error.isHandled = deviceResult.error.isHandled
            return@async error(error)
        }

        // A missing device with no error is reported as unknown, not as noDradaZa.
        val device = deviceResult.value ?: return@async error(DradaZaError.unknown())

        val deviceId = device.dradaZaNumber
        // A null number means the device has no membership. It is reported as noDradaZa so
        // callers can tell it apart from a lookup failure.
        if (deviceId != null) {
            return@async success(CardIndex(deviceId))
        } else {
            return@async error(DradaZaError.noDradaZa())
        }
    }

    /**
     * Sets the number on the active device, stores the device, then caches it. A device lookup
     * error becomes unknown, and its isHandled flag is not copied.
     */
    override fun saveDradaZa(index: Int): Promise<Void, DradaZaError, Unit> {
        val promise = Promise<Void, DradaZaError, Unit>()
        async {
            val active = deviceProviderComponent.getDevice().waitForResult().value
            if (active == null) {
                promise.returnError(DradaZaError.unknown())
            } else {
                val updateResult = deviceStoreComponent.save(CardIndex(index), active).waitForResult()
                if (updateResult.error == null) {
                    // The cache is written only after the store succeeds.
                    updateResult.value?.let { deviceCacheWriteComponent.evictDevice(it) }
                    // A Void success carries null.
                    promise.returnValue(null)
                } else {
                    promise.returnError(DradaZaError.unknown())
                }
            }
        }
        return promise
    }

    /**
     * Deletes the card index of the active device
     */
    override fun deleteDradaZa(): Promise<Void, DradaZaError, Unit> {
        // Same sequence as saveDradaZa, but the number is set to null.
        val promise = Promise<Void, DradaZaError, Unit>()
        async {
            val active = deviceProviderComponent.getDevice().waitForResult().value
            if (active == null) {
                promise.returnError(DradaZaError.unknown())
            } else {
                val updateResult = deviceStoreComponent.deleteDradaZa(active).waitForResult()
                if (updateResult.error == null) {
                    updateResult.value?.let { deviceCacheWriteComponent.evictDevice(it) }
                    promise.returnValue(null)
                } else {
                    promise.returnError(DradaZaError.unknown())
                }
            }
        }
        return promise
    }
}
