package app.onboarding2

import app.cardstate.PaymentCard2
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
     * The device's DradaZa number (null when it has none), as loadFeatureFlags publishes it.
     */
    val dradaZaNumber = ObservableStream<ObserverKey, Exception, Int?>(::async)


    /**
     * Logs the device's feature flags first, then publishes the device's data on the streams
     * through async.
     */
    override fun loadFeatureFlags(device: Device) {
        Logger2.e("[DeviceKT] [Onboarding] [FeatureFlags] ${device.featureFlags}")
        async {
            // The cards of no credit agreement and the agreements are copied into new lists, so
            // later changes to the device's lists do not alter the emitted pair.
            creditAgreements.update(Pair(ArrayList(device.allCards.filter { card ->
                device.creditAgreements.none { agreement -> agreement.okCards.any { it.id == card.id } }
            }), ArrayList(device.creditAgreements)))
            dradaZaNumber.update(device.dradaZaNumber)
            // With null feature flags no event is emitted on supportClubNames.
            device.featureFlags?.let { supportClubNames.update(it) }
            device.user?.let { user.update(it) }
            vehicles.update(device.vehicleList.toList())
            hasVehicles.update(device.undercarriageRinseDisabled)
            favoriteLocations.update(device.favoriteLocations)
            // A null bradaRaId is published as 0.
            bradaRaCount.update(device.bradaRaId ?: 0)
        }
    }
}
