package devices

import app.cardstate.PaymentCard2
import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import app.support.toRegisteredPaymentMethodError
import device.DeviceComponentFactory
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import ui.async.actions.ComponentTaskPerformer

/**
 * Every operation returns its promise at once and does the work asynchronously.
 */
class RegisteredDeviceManager (val deviceProviderComponent: DeviceProvider, val deviceCacheWriterComponent: DeviceCacheWriter, val deviceStore: DeviceUpdater?, val deviceObserverNotifyingComponent: DeviceListener, val devicePullWorkerComponentCreator: DeviceComponentFactory) : Component(),
    RegisteredDeviceOperations {
    /**
     * The card is not passed on: the device is pulled again.
     */
    override fun added(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // The device is pulled again and its observers told (DeviceRegistrationAction, kind 1).
        async(Runnable { pullDeviceWork(promise) })
        return promise
    }

    override fun delete(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // Unlike added and update, delete hands the card itself to the task.
        async(ComponentTaskPerformer(this,promise, paymentCard2))
        return promise
    }

    /**
     * The delete task: the device's delete request for the card, then, as after adding or updating
     * a card, the device is pulled again and its observers told. An invalid device clears the
     * device cache before the error is reported. Blocks, so it runs on this manager's worker.
     */
    fun deleteWork(paymentCard2: PaymentCard2?, promise: Promise<Void, RegisteredPaymentMethodError, Unit>) {
        val card = paymentCard2 ?: return promise.returnError(RegisteredPaymentMethodError.nonExistantPaymentMethod())
        val store = deviceStore ?: return promise.returnError(RegisteredPaymentMethodError.deletionNotPossible())
        val deviceResult = deviceProviderComponent.getDevice().waitForResult()
        val device = deviceResult.value
            ?: return promise.returnError(deviceResult.error?.toRegisteredPaymentMethodError() ?: RegisteredPaymentMethodError.unknown())
        // The request component takes the card's token first, then the device id.
        val deleted = store.delete(card.token, device.id).waitForResult()
        deleted.error?.let { error ->
            if (error is DeviceError.invalidDevice) deviceCacheWriterComponent.clearCache()
            return promise.returnError(error.toRegisteredPaymentMethodError())
        }
        pullDeviceWork(promise)
    }

    /**
     * The device pulled again; the promise is settled before its observers are told of it. An
     * invalid device clears the device cache before the error is reported.
     */
    private fun pullDeviceWork(promise: Promise<Void, RegisteredPaymentMethodError, Unit>) {
        val pulled = devicePullWorkerComponentCreator.createComponent().loadCurrentDevice().waitForResult()
        val pulledDevice = pulled.value
        if (pulledDevice == null) {
            val error = pulled.error
            if (error is DeviceError.invalidDevice) deviceCacheWriterComponent.clearCache()
            promise.returnError(error?.toRegisteredPaymentMethodError() ?: RegisteredPaymentMethodError.unknown())
            return
        }
        promise.returnValue(null)
        deviceObserverNotifyingComponent.loadFeatureFlags(pulledDevice)
    }

    override fun update(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // This is the same action as added (DeviceRegistrationAction, kind 0).
        async(Runnable { pullDeviceWork(promise) })
        return promise
    }

}
