/*
 * Stores the collaborators passed to its constructor and hands each one back unchanged through the
 * matching DeviceDependencies property. Nothing is reassigned after construction, so every read
 * returns the instance given at creation.
 */
package app.device

import app.dradaza.DradaZaProvider
import app.devicecache.DeviceCacheWriter
import app.devicecache.DeviceReader
import app.errorhandling.ErrorHandler
import app.device2.DeviceSaver
import app.onboarding2.DeviceListener
import app.onboarding2.OnboardingDataSource
import device.DeviceComponentFactory
import device.control.VehicleComponentApi
import devices.RegisteredDeviceOperations
import bradara.BradaRaProtocol

/**
 * The constructor takes plain parameters, not properties; only the overriding vals below keep
 * them, and the parameter order here is the order positional callers must follow.
 */
class DeviceDependenciesImpl(
        deviceCacheWriteComponent: DeviceCacheWriter,
        deviceCacheReadComponent: DeviceReader,
        genericErrorHandler: ErrorHandler,
        devicePullWorkerComponentCreator: DeviceComponentFactory,
        deviceProviderComponent: DeviceProvider,
        bradaRaComponent: BradaRaProtocol,
        deviceObserverSetupComponent: OnboardingDataSource,
        deviceObserverNotifyingComponent: DeviceListener,
        paymentMethodComponent: RegisteredDeviceOperations,
        dradaZaComponent: DradaZaProvider,
        vehicleObservableComponent: VehicleComponentApi,
        undercarriageRinseComponent: DeviceSaver,
        deviceFavoriteLocationsComponent: FavoriteLocationsComponent2
) : DeviceDependencies {
    /**
     * Properties follow the interface's order, not the constructor's, which has no effect on
     * callers because each value is copied straight from its parameter.
     */
    override val undercarriageRinseComponent: DeviceSaver = undercarriageRinseComponent

    override val deviceFavoriteLocationsComponent: FavoriteLocationsComponent2 = deviceFavoriteLocationsComponent

    override val deviceCacheReadComponent: DeviceReader = deviceCacheReadComponent


    override val deviceObserverNotifyingComponent: DeviceListener = deviceObserverNotifyingComponent

    override val paymentMethodComponent: RegisteredDeviceOperations = paymentMethodComponent

    override val deviceCacheWriteComponent: DeviceCacheWriter = deviceCacheWriteComponent

    override val devicePullWorkerComponentCreator: DeviceComponentFactory = devicePullWorkerComponentCreator


    /**
     * No type is written, so Kotlin infers ErrorHandler from the parameter, which matches what the
     * interface declares.
     */
    override val genericErrorHandler =  genericErrorHandler

    override val bradaRaComponent: BradaRaProtocol = bradaRaComponent


    override val deviceObserverSetupComponent: OnboardingDataSource = deviceObserverSetupComponent


    /**
     * The interface names this vehicleComponent while the constructor parameter is
     * vehicleObservableComponent; callers passing arguments by name must use the parameter name.
     */
    override val vehicleComponent: VehicleComponentApi = vehicleObservableComponent


    override val dradaZaComponent: DradaZaProvider = dradaZaComponent


    override val deviceProviderComponent: DeviceProvider = deviceProviderComponent
}
