/*
 * Each method runs inside the Component's async block and blocks on the device from the provider,
 * failing with VehicleError.unknown when there is no device. The device stores
 * undercarriageRinseDisabled, so the rinse value is negated both when it is written and when it is
 * read back. Storing a device calls evictDevice on the cache writer, waits for that to finish, and
 * then calls loadFeatureFlags on the observer component.
 */
package device.control

import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import dk.brarono.okdevicekit.entities.errors.VehicleError

/**
 * The active device's vehicles and undercarriage rinse setting. A changed setting is stored by the
 * back end first; the device it answers with is cached and its observers are told.
 */
class DeviceVehicleComponent(
    private val deviceProviderComponent: DeviceProvider,
    val deviceCacheWriteComponent: DeviceCacheWriter,
    private val deviceUpdateRequestComponent: DeviceUpdater,
    val deviceObserverNotifyingComponent: DeviceListener
) : Component(), VehicleComponentApi {

    override fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit> = async { _ ->
        val device = deviceProviderComponent.getDevice().waitForResult().value ?: return@async error(VehicleError.unknown())
        success(device.vehicleList)
    }

    override fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit> = async { _ ->
        val device = deviceProviderComponent.getDevice().waitForResult().value ?: return@async error(VehicleError.unknown())
        // Because the device keeps a disabled flag, the flag is negated here: disabled false is
        // reported as rinse true.
        success(!device.undercarriageRinseDisabled)
    }

    override fun setUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit> = async { _ ->
        val device = deviceProviderComponent.getDevice().waitForResult().value ?: return@async error(VehicleError.unknown())
        // When value is true, save receives false as the disabled flag. If the save yields no
        // device, the method fails with unknown and nothing is stored or notified.
        val updated = deviceUpdateRequestComponent.save(!value, device).waitForResult().value ?: return@async error(VehicleError.unknown())
        store(updated)
        // The result is read from the device the back end returned, not from the value that was
        // requested.
        success(!updated.undercarriageRinseDisabled)
    }

    /**
     * No request is made here; the given device is simply stored, and the promise succeeds with
     * null.
     */
    override fun addedVehicle(device: Device): Promise<Void, AddVehicleError, Unit> = async { _ ->
        store(device)
        success(null)
    }

    private fun store(device: Device) {
        // The method waits for the eviction before calling loadFeatureFlags.
        deviceCacheWriteComponent.evictDevice(device).waitForResult()
        deviceObserverNotifyingComponent.loadFeatureFlags(device)
    }
}
