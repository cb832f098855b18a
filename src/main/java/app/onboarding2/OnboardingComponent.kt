package app.onboarding2

import app.cardstate.PaymentCard2
import app.fake.TaskRunner
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.User
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import dk.brarono.okdevicekit.entities.errors.VehicleError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import logging.Logger2

/**
 * Holds the onboarding data streams and loads the feature flags of a [Device].
 */
class OnboardingComponent :
    Component(),
    OnboardingInterface {
    /**
     * Every stream is built with this component's async, so observers are dispatched the same way
     * as the lookup task started in loadFeatureFlags.
     */
    override val supportClubNames = ObservableStream<ObserverKey, Exception, List<String>>(::async)
    override val creditAgreements = ObservableStream<ObserverKey, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>>(::async)
    /**
     * Not part of OnboardingDataSource, so it can only be reached through this class.
     */
    val user = ObservableStream<ObserverKey, Exception, User>(::async)
    override val paymentMethodCount = ObservableStream<ObserverKey, RegisteredPaymentMethodError, Int>(::async)
    override val vehicles = ObservableStream<ObserverKey, VehicleError, List<Vehicle>>(::async)
    override val hasVehicles = ObservableStream<ObserverKey, VehicleError, Boolean>(::async)
    override val favoriteLocations = ObservableStream<ObserverKey, FavoriteLocationsError, List<FavoriteLocation>>(::async)
    override val bradaRaCount = ObservableStream<ObserverKey, BradaRaError, Int>(::async)


    /**
     * Logs the device's feature flags first, then passes this component and the device to a
     * TaskRunner run through async.
     */
    override fun loadFeatureFlags(device: Device) {
        Logger2.e("[DeviceKT] [Onboarding] [FeatureFlags] ${device.featureFlags}")
        async(TaskRunner(this, device))
    }
}
