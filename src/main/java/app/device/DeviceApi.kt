package app.device

import app.device2.DeviceSaver
import device.control.VehicleObservableComponent
import device.control.UndercarriageRinseUpdater
import app.device.DeviceIdProvider
import bradara.BradaRaProtocol

/**
 * api for device component
 */
interface DeviceApi : DeviceIdHolder, DradaZaRepository, DeviceIdProvider2, UserProvider, BradaRaProtocol, DeviceIdReader, CreditAgreementRepository, UserStore, DeviceIdSupplier, CacheKeyObserver, DeviceIdAsync, DeviceIdLookup, DeviceIdentityProvider, VehicleObservableComponent, UndercarriageRinseUpdater, VehicleAddedListener, DeviceIdResolver, DeviceIdProvider, DeviceSaver, FavoriteLocationsRepository, DeviceIdSource {

    /**
     * Force synchronization.
     */
    fun syncDevice()


}
