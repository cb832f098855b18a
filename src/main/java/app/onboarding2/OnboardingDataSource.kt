/*
 * Declares the onboarding data as ObservableStreams keyed by ObserverKey, each with its own error
 * type and value type. OnboardingComponent publishes the device's data to these streams from
 * loadFeatureFlags.
 */
package app.onboarding2

import app.cardstate.PaymentCard2
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import dk.brarono.okdevicekit.entities.errors.VehicleError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/**
 * Observable streams with the data used during onboarding.
 */
interface OnboardingDataSource {
    val vehicles: ObservableStream<ObserverKey, VehicleError, List<Vehicle>>
    /**
     * OnboardingComponent publishes the device's bradaRaId here, or 0 when it is null.
     */
    val bradaRaCount: ObservableStream<ObserverKey, BradaRaError, Int>
    /**
     * The first list holds the cards that no credit agreement lists, and the second holds the
     * agreements, as OnboardingComponent fills it.
     */
    val creditAgreements: ObservableStream<ObserverKey, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>>
    val favoriteLocations: ObservableStream<ObserverKey, FavoriteLocationsError, List<FavoriteLocation>>
    val supportClubNames: ObservableStream<ObserverKey, Exception, List<String>>
    val paymentMethodCount: ObservableStream<ObserverKey, RegisteredPaymentMethodError, Int>
    /**
     * OnboardingComponent sets this from the device's undercarriageRinseDisabled flag, not from
     * the vehicle list.
     */
    val hasVehicles: ObservableStream<ObserverKey, VehicleError, Boolean>
}
