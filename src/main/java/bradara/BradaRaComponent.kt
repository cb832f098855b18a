/*
 * Implements BradaRaProtocol by reading and updating the current device. Each operation runs
 * inside async, waits for DeviceProvider's device and turns every failure into a BradaRaError.
 * Select and remove send the change through the updater. On an invalidDevice error they clear the
 * whole device cache. On success they evict the returned device from the cache and pass it to
 * loadFeatureFlags. getBradaRaId reads the id off the device, and findBradaRa reuses it.
 */
package bradara

import app.device.DeviceProvider
import app.util.date.ObserverKey
import app.device.DeviceUpdater as DeviceUpdateRequester
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener as DeviceObserverNotifier
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.errors.BradaRaError

class BradaRaComponent(
        val deviceProviderComponent: DeviceProvider,
        val deviceCacheWriteComponent: DeviceCacheWriter,
        deviceUpdateRequestComponent: DeviceUpdateRequester,
        val deviceObserverNotifyingComponent: DeviceObserverNotifier) : Component(), BradaRaProtocol {

    val deviceUpdateRequestComponent: DeviceUpdateRequester = deviceUpdateRequestComponent

    /**
     * Runs in order: fetch the device, save the id through the updater, then refresh the cache and
     * feature flags from the saved device.
     */
    override fun selectBradaRa(bradaRaId: Int): Promise<Unit, BradaRaError, Unit> = async<Unit, BradaRaError, Unit> { _ ->
        val deviceResult = deviceProviderComponent.getDevice().waitForResult()
        // The new error copies isHandled from the device error, so callers can still tell whether
        // that failure was already handled.
        if (deviceResult.error != null) {
            return@async error(
                    BradaRaError.errorSelectingBradaRa().apply { isHandled = deviceResult.error!!.isHandled }
            )
        }
        // A missing device fails without copying any isHandled value.
        if (deviceResult.value == null) {
            return@async error(
                    BradaRaError.errorSelectingBradaRa()
            )
        }

        // The !! holds because a null value returned above, and waitForResult blocks this async
        // block until the save finishes.
        val deviceUpdateResult = deviceUpdateRequestComponent.save(bradaRaId, deviceResult.value!!).waitForResult()
        if (deviceUpdateResult.error != null) {
            // Only invalidDevice clears the cache; other update errors leave it as it is.
            if (deviceUpdateResult.error is DeviceError.invalidDevice) {
                deviceCacheWriteComponent.clearCache()
            }
            val error = BradaRaError.errorSelectingBradaRa()
            error.isHandled = deviceUpdateResult.error!!.isHandled
            return@async error(
                    error
            )
        }

        // A success without a returned device skips eviction and the flag load but still reports
        // success.
        deviceUpdateResult.value?.let { device ->
            deviceCacheWriteComponent.evictDevice(device)
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
        }

        return@async success(null)
    }

    /**
     * Same steps as selectBradaRa, except that the club is deleted instead of saved.
     */
    override fun removeBradaRa(): Promise<Unit, BradaRaError, Unit> = async<Unit, BradaRaError, Unit> { response ->
        val deviceResult = deviceProviderComponent.getDevice().waitForResult()
        if (deviceResult.error != null) {
            return@async error(
                    BradaRaError.errorRemovingBradaRa().apply { isHandled = deviceResult.error!!.isHandled }
            )
        }
        if (deviceResult.value == null) {
            return@async error(
                    BradaRaError.errorRemovingBradaRa()
            )
        }

        // Unlike save, deleteBradaRa takes only the device, with no id.
        val deviceUpdateResult = deviceUpdateRequestComponent.deleteBradaRa(deviceResult.value!!).waitForResult()
        if (deviceUpdateResult.error != null) {
            if (deviceUpdateResult.error is DeviceError.invalidDevice) {
                deviceCacheWriteComponent.clearCache()
            }
            val error = BradaRaError.errorRemovingBradaRa()
            error.isHandled = deviceUpdateResult.error!!.isHandled
            return@async error(
                    error
            )
        }

        deviceUpdateResult.value?.let { device ->
            deviceCacheWriteComponent.evictDevice(device)
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
        }

        return@async success(null)
    }

    /**
     * A device error, a missing device and a device without a club all report
     * noBradaRaSelected.
     */
    override fun getBradaRaId(): Promise<Int, BradaRaError, Unit> = async<Int, BradaRaError, Unit> { response ->
        val deviceResult = deviceProviderComponent.getDevice().waitForResult()
        // Only this path copies isHandled; the two other noBradaRaSelected errors below keep their
        // default.
        if (deviceResult.error != null) {
            val error = BradaRaError.noBradaRaSelected()
            error.isHandled = deviceResult.error!!.isHandled
            return@async error(
                    error
            )
        }
        if (deviceResult.value == null) {
            return@async error(
                    BradaRaError.noBradaRaSelected()
            )
        }
        // A device that exists but has a null id is reported the same way as a missing device.
        return@async if (deviceResult.value!!.bradaRaId != null) {
            success(deviceResult.value!!.bradaRaId)
        } else {
            error(
                BradaRaError.noBradaRaSelected()
            )
        }
    }

    /**
     * Notifies the device's club id once, then completes; errors as getBradaRaId reports them. The
     * key is not kept: this component holds no observers (the device facade's findBradaRa does).
     */
    override fun findBradaRa(key: ObserverKey): Promise<Unit, BradaRaError, Int> = async<Unit, BradaRaError, Int> { response ->
        val idResult = getBradaRaId().waitForResult()
        if (idResult.error != null) {
            // The error from getBradaRaId is passed on unchanged.
            return@async error(idResult.error)
        }
        // The id is sent as a notification before the promise succeeds, so listeners see it
        // exactly once.
        response.notify(idResult.value)
        return@async success(Unit)
    }
}
