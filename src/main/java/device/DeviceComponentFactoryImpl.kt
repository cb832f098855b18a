/*
 * Holds the pull, update, cache and handler dependencies and builds a new DeviceComponent from
 * them on each createComponent call.
 */
package device

import app.device.CreditAgreementPullHandler
import app.device.DevicePuller
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.devicecache.DeviceReader
import devices.DevicePullHandler as PaymentMethodPullHandler

class DeviceComponentFactoryImpl(
    val devicePullRequest: DevicePuller,
    val deviceUpdateRequest: DeviceUpdater,
    val deviceCacheWriterComponent: DeviceCacheWriter,
    val paymentMethodPullHandler: PaymentMethodPullHandler,
    val deviceCacheReadInterface: DeviceReader,
    val creditAgreementPullHandler: CreditAgreementPullHandler
) : DeviceComponentFactory {

    /**
     * Arguments are passed by name, so the differing parameter order here and in DeviceComponent
     * does not matter; each call returns a separate instance.
     */
    override fun createComponent(): DeviceFetcher = DeviceComponent(
        devicePullRequestComponent = devicePullRequest,
        deviceUpdateRequestComponent = deviceUpdateRequest,
        deviceCacheWriteComponent = deviceCacheWriterComponent,
        deviceCacheReadComponent = deviceCacheReadInterface,
        paymentMethodPullContextHandler = paymentMethodPullHandler,
        creditAgreementPullContextHandler = creditAgreementPullHandler,
    )
}
