/*
 * Offers two device id lookups backed by one identity provider; each runs in an async block that
 * waits on the provider's promise and turns its outcome into this promise's result.
 */
package app.devicecache

import app.device.DeviceIdentityProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

class DeviceIdComponent(
        private val deviceIdProvider: DeviceIdentityProvider
) : Component(), PublicDeviceIdProvider {
    override fun deviceId(): Promise<String, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return@async error(Exception())
            return@async success(deviceId)
        }
    }

    override val publicDeviceId: Promise<String, Exception, Unit>
        get() = async { _ ->
            val deviceIdResult = deviceIdProvider.getDeviceId().waitForResult()
            // Unlike deviceId(), every outcome of getDeviceId() passes through, keeping the
            // provider's error and its cancellation.
            when (deviceIdResult.resultType) {
                Result.ResultType.SUCCESS -> return@async success(deviceIdResult.value)
                Result.ResultType.ERROR -> return@async error(deviceIdResult.error)
                Result.ResultType.CANCELLED -> return@async Result.cancelled()
            }
        }
}
