package device

import app.device.CreditAgreementPullHandler
import app.device.DevicePuller
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.devicecache.DeviceReader
import app.fake.TaskRunner
import devices.DevicePullHandler as PaymentMethodPullHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import ui.async.actions.ComponentTaskPerformer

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
        async(ComponentTaskPerformer(this, deviceId, chain))
    }

    /**
     * Unlike loadDevice, a new promise is created here and returned right after the task is given
     * to async, so callers attach handlers to the returned one.
     */
    override fun loadCurrentDevice(): Promise<Device, DeviceError, Unit> = Promise<Device, DeviceError, Unit>().also {
        async(TaskRunner(
            this,
            promise = it
        ))
    }
}
