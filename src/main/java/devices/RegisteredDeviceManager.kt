package devices

import app.cardstate.PaymentCard2
import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import device.DeviceComponentFactory
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import ui.async.actions.ComponentTaskPerformer

/**
 * Every operation returns its promise at once and does the work asynchronously.
 */
class RegisteredDeviceManager (val deviceProviderComponent: DeviceProvider, val deviceCacheWriterComponent: DeviceCacheWriter, val deviceStore: DeviceUpdater?, val deviceObserverNotifyingComponent: DeviceListener, val devicePullWorkerComponentCreator: DeviceComponentFactory) : Component(),
    RegisteredDeviceOperations {
    /**
     * The card is not passed on; the action only gets this manager, the promise and the kind.
     */
    override fun added(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // action kind: 1 for added, 0 for update
        async(DeviceRegistrationAction(this,promise, 1))
        return promise
    }

    override fun delete(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // Unlike added and update, delete hands the card itself to the task.
        async(ComponentTaskPerformer(this,promise, paymentCard2))
        return promise
    }

    override fun update(paymentCard2: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit> {
        val promise = Promise<Void, RegisteredPaymentMethodError, Unit>()
        // This is the same action as added and differs only in its kind.
        async(DeviceRegistrationAction(this,promise, 0))
        return promise
    }

}
