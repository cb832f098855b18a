/*
 * Implements the device API as a facade: most methods forward directly to one collaborator from
 * the dependencies object, and observe methods hand an ObserverKey to the matching observable of
 * the onboarding data source. A few methods do their own work in a background job started with
 * async. That job gets the current device either from the device provider or freshly through a
 * pull worker created for that call. It then derives a result from the device or pushes it to the
 * device listener through loadFeatureFlags. Failures reach callers as the error of the returned
 * promise.
 */
package app.device

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.User
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import dk.brarono.okdevicekit.entities.errors.DradaZaError
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import dk.brarono.okdevicekit.entities.errors.UserStoreServiceProviderError
import dk.brarono.okdevicekit.entities.errors.VehicleError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import app.util.date.Duration
import app.util.date.ObserverKey
import app.util.date.Throttle
import app.cardstate.CardIndex
import app.cardstate.PaymentCard2

import java.util.ArrayList

class DeviceFacadeComponent(
    val dependencies: DeviceDependencies
) : Component(), DeviceApi {

    private var pending : Boolean = false

    private var cache = Throttle(Duration.minutes(5))

    /**
     * Device
     */
    override fun syncDevice() {
        // This promise is resolved inside the job once the pull finishes, but syncDevice returns
        // nothing, so callers have no handle to wait on.
        val promise = Promise<Unit, Exception, Unit>()
        async<Unit?, Exception, Unit> { _ ->
            val device = dependencies.devicePullWorkerComponentCreator.createComponent().loadCurrentDevice().waitForResult().value
            // Without a device nothing is pushed to the listener, yet the promise is still
            // resolved.
            if (device != null) {
                dependencies.deviceObserverNotifyingComponent.loadFeatureFlags(device)
            }
            promise.resolve(Unit)
            return@async success(null)
        }
    }

    /**
     * Evicts the device through the cache writer, waits for that, then pushes the same device to
     * the listener before settling the returned promise.
     */
    override fun saveDevice(device: Device): Promise<Void, Exception, Unit> {
        val promise = Promise<Void, Exception, Unit>()
        async<Unit?, Exception, Unit> { _ ->
            val cacheResult = dependencies.deviceCacheWriteComponent.evictDevice(device).waitForResult()
            // loadFeatureFlags runs whether or not the eviction failed, so the listener sees the
            // device even when the returned promise is rejected.
            dependencies.deviceObserverNotifyingComponent.loadFeatureFlags(device)
            if (cacheResult.error != null) promise.reject(cacheResult.error) else promise.resolve(null)
            return@async success(null)
        }
        return promise
    }

    /**
     * Only the value is mapped, to the device's publicId, on the component's executor; deviceId
     * below maps the same device to its id instead.
     */
    override fun getDeviceId(): Promise<String, DeviceError, Unit> {
        return dependencies.deviceProviderComponent.getDevice().mapValue({ device: Device -> device.publicId }, executor)
    }

    /**
     * Credit Agreements
     */
    override fun getCreditAgreements(): Promise<Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>, RegisteredPaymentMethodError, Unit> {
        return async { _ ->
            val device = dependencies.deviceProviderComponent.getDevice().waitForResult().value
            if (device != null) {
                // Keeps only the cards that no credit agreement lists by id in its okCards.
                // Example: cards A, B, C and one agreement whose okCards hold B give ([A, C],
                // [that agreement]).
                return@async success(Pair(ArrayList(device.allCards.filter { card ->
                    device.creditAgreements.none { agreement -> agreement.okCards.any { it.id == card.id } }
                }), ArrayList(device.creditAgreements)))
            } else {
                // Any failure to get the device becomes the unknown payment error; the original
                // DeviceError is not passed on.
                return@async error(RegisteredPaymentMethodError.unknown())
            }
        }
    }


    /**
     * BradaRa
     */
    override fun findBradaRa(key: ObserverKey): Promise<Unit, BradaRaError, Int> {
        // The observer is registered before the fetch below starts, so the count that fetch
        // produces can reach it; observed values arrive as the promise's Int updates.
        val bradaRaIdPromise = dependencies.deviceObserverSetupComponent.bradaRaCount.observe(key)

        // Fetch the current sponsor club so observers receive it
        async<Unit?, Exception, Unit> { _ ->
            dependencies.bradaRaComponent.getBradaRaId().waitForResult()
            // The fetched id is discarded and the job reports success either way; the caller
            // learns results only through the observed promise.
            return@async success(null)
        }

        return bradaRaIdPromise
    }

    override fun removeBradaRa(): Promise<Unit, BradaRaError, Unit> {
        return dependencies.bradaRaComponent.removeBradaRa()
    }

    override fun selectBradaRa(number: Int): Promise<Unit, BradaRaError, Unit> {
        return dependencies.bradaRaComponent.selectBradaRa(number)
    }

    /**
     * Cache keys are observed through the supportClubNames observable, and each update is a list
     * of strings.
     */
    override fun observeCacheKeys(key: ObserverKey): Promise<Unit, Exception, List<String>> {
        return dependencies.deviceObserverSetupComponent.supportClubNames.observe(key)
    }

    /**
     * The updates observed here are the payment method count, taken from the paymentMethodCount
     * observable.
     */
    override fun observeDradaZa(key: ObserverKey): Promise<Unit, RegisteredPaymentMethodError, Int> {
        return dependencies.deviceObserverSetupComponent.paymentMethodCount.observe(key)
    }

    override fun dradaZa(): Promise<CardIndex, DradaZaError, Unit> {
        return dependencies.dradaZaComponent.dradaZa()
    }

    override fun saveDradaZa(number: Int): Promise<Void, DradaZaError, Unit> {
        return dependencies.dradaZaComponent.saveDradaZa(number)
    }

    override fun deleteDradaZa(): Promise<Void, DradaZaError, Unit> {
        return dependencies.dradaZaComponent.deleteDradaZa()
    }

    /**
     * FavoriteLocations
     */
    override fun stopObservingFavoriteLocations(key:ObserverKey) {
        /*
        Stop Observing Favorite Locations
         */
        dependencies.deviceObserverSetupComponent.favoriteLocations.stopObserving(key)
    }

    override fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>> {
        /*
        Retrieve observed favorite locations.
         */
        return dependencies.deviceObserverSetupComponent.favoriteLocations.observe(key)
    }

    override fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit> {
        /*
        Retrieve Favorite Locations
         */
        return dependencies.deviceFavoriteLocationsComponent.favoriteLocations()
    }


    override fun getBradaRaId(): Promise<Int, BradaRaError, Unit> {
        return dependencies.bradaRaComponent.getBradaRaId()
    }

    /**
     * Reads the user of the current device; a missing device and a device without a user both
     * yield noUser, and any device error is dropped.
     */
    override fun user(): Promise<User, UserStoreServiceProviderError, Unit> =
            async { _ ->
                val user = dependencies.deviceProviderComponent.getDevice().waitForResult().value?.user
                if (user != null) {
                    return@async success(user)
                } else {
                    return@async error(UserStoreServiceProviderError.noUser)
                }
            }

    /**
     * Unlike user, this always pulls a fresh device through a new pull worker and pushes it to the
     * listener before returning its user.
     */
    override fun refreshUser(): Promise<User, DeviceError, Unit> =
            async { _ ->
                val result = dependencies.devicePullWorkerComponentCreator.createComponent().loadCurrentDevice().waitForResult()
                when (result.resultType) {
                    ResultType.SUCCESS -> {
                        val device = result.value
                        dependencies.deviceObserverNotifyingComponent.loadFeatureFlags(device)

                        // A device without a user becomes an unknown error with isHandled set to
                        // true, whereas a failed pull passes its own error on unchanged.
                        if (device.user != null) {
                            return@async success(device.user)
                        } else {
                            return@async error(DeviceError.unknown().apply { isHandled = true })
                        }
                    }
                    // Error and cancel outcomes are forwarded as they are and skip
                    // loadFeatureFlags.
                    ResultType.ERROR -> return@async error(result.error)
                    ResultType.CANCELLED -> return@async cancelled()
                }
            }


    override fun deviceId(): Promise<String, DeviceError, Unit> {
    return dependencies.deviceProviderComponent.getDevice().mapValue({ device: Device -> device.id }, executor)
    }

    /**
     * Runs the same pull-and-notify steps as syncDevice but returns the job's promise, which
     * reports success even when no device was loaded.
     */
    override fun invalidate(): Promise<Unit, Exception, Unit> {
        return async { _ ->
            val device = dependencies.devicePullWorkerComponentCreator.createComponent().loadCurrentDevice().waitForResult().value
            if (device != null) {
                dependencies.deviceObserverNotifyingComponent.loadFeatureFlags(device)
            }
            return@async success(null)
        }
    }

    /**
     * Card add, update and delete go straight to the registered payment operations component.
     */
    override fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> {
        return dependencies.paymentMethodComponent.added(card)
    }

    override fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> {
        return dependencies.paymentMethodComponent.update(card)
    }

    override fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> {
        return dependencies.paymentMethodComponent.delete(card)
    }

    override fun observeCreditAgreements(key: ObserverKey): Promise<Unit, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>> {
        return dependencies.deviceObserverSetupComponent.creditAgreements.observe(key)
    }


    override fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit> {
        return dependencies.vehicleComponent.vehicles()
    }

    override fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit> {
        return dependencies.vehicleComponent.undercarriageRinse()
    }

    override fun setUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit> {
        return dependencies.vehicleComponent.setUndercarriageRinse(value)
    }

    /**
     * The undercarriage rinse flag is observed through the hasVehicles observable, so its Boolean
     * updates come from that source.
     */
    override fun observeUndercarriageRinse(key: ObserverKey): Promise<Unit, VehicleError, Boolean> {
        return dependencies.deviceObserverSetupComponent.hasVehicles.observe(key)
    }

    override fun observeVehicles(key: ObserverKey): Promise<Unit, VehicleError, List<Vehicle>> {
        return dependencies.deviceObserverSetupComponent.vehicles.observe(key)
    }

    /**
     * Pass the same key given to observeVehicles to remove that observer.
     */
    override fun stopObservingVehicles(key: ObserverKey) {
        dependencies.deviceObserverSetupComponent.vehicles.stopObserving(key)
    }

    override fun addedVehicle(device: Device): Promise<Void, AddVehicleError, Unit> {
        return dependencies.vehicleComponent.addedVehicle(device)
    }

    /**
     * Forwards to setUndercarriageRinse, so it behaves exactly like that method.
     */
    override fun updateUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit> {
        return dependencies.vehicleComponent.setUndercarriageRinse(value)
    }


}
