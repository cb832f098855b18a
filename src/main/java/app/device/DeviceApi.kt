package app.device

import app.account.AccountApi
import app.device2.DeviceSaver
import device.control.VehicleObservableComponent
import device.control.UndercarriageRinseUpdater
import app.device.DeviceIdProvider
import bradara.BradaRaProtocol

/**
 * api for device component
 */
interface DeviceApi : DeviceIdHolder, PaymentCardApi, AccountApi, DeviceIdProvider2, UserProvider, BradaRaProtocol, DeviceIdReader, CreditAgreementRepository, UserStore, DeviceIdSupplier, CacheKeyObserver, DeviceIdAsync, DeviceIdLookup, DeviceIdentityProvider, VehicleObservableComponent, UndercarriageRinseUpdater, VehicleAddedListener, DeviceIdResolver, DeviceIdProvider, DeviceStateHolder, DeviceSaver, FavoriteLocationsRepository, DeviceComponentApi, DeviceIdSource {

    /**
     * Force synchronization.
     */
    fun syncDevice()


}
