/*
 * Groups every collaborator the device facade delegates to as read-only properties, so the facade
 * takes one object instead of many constructor arguments. Nothing here has behaviour; an
 * implementation decides which instances back each property.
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

interface DeviceDependencies {
    val undercarriageRinseComponent: DeviceSaver
    val deviceFavoriteLocationsComponent: FavoriteLocationsComponent2
    val deviceCacheReadComponent: DeviceReader
    val deviceObserverNotifyingComponent: DeviceListener
    val paymentMethodComponent: RegisteredDeviceOperations
    val deviceCacheWriteComponent: DeviceCacheWriter
    val devicePullWorkerComponentCreator: DeviceComponentFactory
    val genericErrorHandler: ErrorHandler
    val bradaRaComponent: BradaRaProtocol
    val deviceObserverSetupComponent: OnboardingDataSource
    val vehicleComponent: VehicleComponentApi
    val dradaZaComponent: DradaZaProvider

    /**
     * The facade reads the current device from this for ids, the user and credit agreements,
     * whereas refreshes go through the pull worker factory instead.
     */
    val deviceProviderComponent: DeviceProvider
}
