package device

import app.device.CreditAgreementPullHandler
import app.device.DevicePuller
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.devicecache.DeviceReader
import devices.DevicePullHandler as PaymentMethodPullHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

/**
 * Component that runs the tasks loading Device data
 */
class DeviceComponent(
    val devicePullRequestComponent: DevicePuller,
    val deviceUpdateRequestComponent: DeviceUpdater,
    val paymentMethodPullContextHandler: PaymentMethodPullHandler,
    val deviceCacheWriteComponent: DeviceCacheWriter,
    val deviceCacheReadComponent: DeviceReader,
    val creditAgreementPullContextHandler: CreditAgreementPullHandler,
) : Component(), DeviceFetcher {

    /**
     * The caller creates and keeps the promise; it is handed to the task together with the id.
     */
    override fun loadDevice(deviceId: String, chain: Promise<Device, DeviceError, Unit>) {
        async {
            // The device is pulled by id; its cards and credit agreements go to their pull handlers
            // before it is handed on.
            val result = devicePullRequestComponent.pullDevice(deviceId).waitForResult()
            val device = result.value
            if (result.error != null || device == null) {
                chain.returnError(result.error ?: DeviceError.unknown())
                return@async
            }
            paymentMethodPullContextHandler.handleSuccessfulPull(device.allCards).waitForResult()
            creditAgreementPullContextHandler.handleSuccessfulPull(device.creditAgreements).waitForResult()
            chain.returnValue(device)
        }
    }

    /**
     * Unlike loadDevice, a new promise is created here and returned right after the task is given
     * to async, so callers attach handlers to the returned one.
     */
    override fun loadCurrentDevice(): Promise<Device, DeviceError, Unit> = Promise<Device, DeviceError, Unit>().also { promise ->
        async {
            // With no cached device the promise fails with unknown; otherwise the device is reloaded
            // by id, written to the cache and returned.
            val deviceId = deviceCacheReadComponent.device().waitForResult().value?.id
            if (deviceId == null) {
                promise.returnError(DeviceError.unknown())
                return@async
            }
            val fetched = Promise<Device, DeviceError, Unit>()
            loadDevice(deviceId, fetched)
            val result = fetched.waitForResult()
            val device = result.value
            if (result.error != null || device == null) {
                promise.returnError(result.error ?: DeviceError.unknown())
            } else {
                deviceCacheWriteComponent.evictDevice(device)
                promise.returnValue(device)
            }
        }
    }
}
