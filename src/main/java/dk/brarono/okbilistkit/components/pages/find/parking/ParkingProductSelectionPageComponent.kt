/*
 * Backs the parking product-selection page by combining payment-method, vehicle, parking-area and
 * remote-settings components. Observation and simple lookups are forwarded unchanged. Token,
 * registration-number and suggested-duration lookups run in the inherited async through a lambda
 * that calls a static companion function, which waits on the underlying promise with waitForResult
 * and returns a Result. Suggested durations come from remote settings as minute counts; they are
 * filtered against a minimum and turned into minute, hour or hour-and-minute values. Observers
 * must be removed with the same ObserverKey they were registered under.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleError
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.okdevicekit.entities.errors.VehicleError
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.entities.SuggestedParkingDuration
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.util.date.ObserverKey
import java.io.IOException

class ParkingProductSelectionPageComponent(
    private val parkingAreasComponent: ParkingAreasComponentProtocol,
    private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val preferredVehicleComponent: PreferredVehicleComponentInterface,
    private val vehiclesComponent: VehiclesComponentInterface,
    private val appSettingsComponent: AppConfigurationModule
) : Component(), ParkingProductSelectionPageComponentInterface {

    /**
     * Fetches the current preferred payment method and listens for its changes,
     * notifying the observer registered under [key].
     *
     * @see stopObservingPreferredPaymentMethod
     */
    override fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus> {
        return preferredPaymentMethodComponent.observePreferredPaymentMethod(key)
    }

    /**
     * Removes the observer registered under [key] from the preferred payment method notifications.
     */
    override fun stopObservingPreferredPaymentMethod(key: ObserverKey) {
        preferredPaymentMethodComponent.removeObserver(key)
    }

    override fun paymentMethodWith(token: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit> {

        // The lambda's value, the Result from invokePaymentMethodWith, is what async receives;
        // this instance is passed in because the companion function has none of its own.
        return async { promise -> invokePaymentMethodWith(this, token, promise) }
    }

    override fun observeNumberOfVehicles(key: ObserverKey): Promise<Unit, VehicleError, Int> {
        // mapNotification turns each notified vehicle list into its size, so an observer with
        // three vehicles receives 3 rather than the list; stop it with
        // stopObservingNumberOfVehicles using the same key.
        return vehiclesComponent.observeVehicles(key).mapNotification({
             it.size
        })
    }

    override fun stopObservingNumberOfVehicles(key: ObserverKey) {
        vehiclesComponent.stopObservingVehicles(key)
    }

    override fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit> {
       return async { promise -> invokeVehicleWith(this, registrationNumber, promise) }
    }

    /**
     * Keeps only values strictly greater than minEndDurationMinutes, in input order and without
     * removing duplicates. Example with minimum 30 and settings [15, 30, 45, 60, 90, 120]: 15 and
     * 30 are dropped, 45 becomes minute(45), 60 becomes hour(1), 90 becomes hourAndMinute(1, 30)
     * and 120 becomes hour(2).
     */
    private fun suggestedParkingDurations(minEndDurationMinutes: Int, suggestedParkingDurationsMinutes: List<Int>): List<SuggestedParkingDuration> {
        return suggestedParkingDurationsMinutes.mapNotNull {
            when {
                it <= minEndDurationMinutes -> null
                it < 60 -> SuggestedParkingDuration.minute(it)

                else -> {
                    // For values of 60 or more, minutes is the remainder from 0 to 59 and hours is
                    // the count of whole hours; subtracting the remainder first makes the division
                    // exact, so 135 gives 15 minutes and 2 hours.
                    val minutes = it % 60
                    val hours = (it - minutes) / 60
                    if (minutes == 0) SuggestedParkingDuration.hour(hours)
                    else SuggestedParkingDuration.hourAndMinute(hours, minutes)
                }
            }
        }
    }

    override fun parkingAreaWithId(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit> {
        return parkingAreasComponent.parkingAreaWithId(id)
    }

    override fun suggestedParkingDurations(minEndDurationMinutes: Int): Promise<List<SuggestedParkingDuration>, Exception, Unit>{

        // The settings wait runs inside async through invokeSuggestedParkingDurations, and the
        // private overload then filters the list against minEndDurationMinutes.
        return async { promise -> invokeSuggestedParkingDurations(this, minEndDurationMinutes, promise) }
     }

    override fun suggestedParkingExtendDurations(minEndDurationMinutes: Int): Promise<List<SuggestedParkingDuration>, Exception, Unit> {
        // Takes the same path as suggestedParkingDurations, but through
        // invokeSuggestedParkingExtendDurations, which reads the extend-duration list.
        return async { promise -> invokeSuggestedParkingExtendDurations(this, minEndDurationMinutes, promise) }
    }

    override fun preferredVehicle(): Promise<Vehicle, PreferredVehicleError, Unit>{
        return preferredVehicleComponent.preferredVehicle()
    }

    override fun setPreferredVehicle(vehicle: Vehicle) {
        preferredVehicleComponent.setPreferredVehicle(vehicle)
    }

    // The lookups' bodies, under the names the parking package's ParkingProductCodeSupplier /
    // ParkingSelectionSupplier call.
    companion object {
        @JvmStatic
        fun invokePaymentMethodWith(component: ParkingProductSelectionPageComponent, token: String, promise: Promise<PaymentCard2, RegisteredPaymentMethodError, Unit>): Result<PaymentCard2, RegisteredPaymentMethodError> = with(component) {
            // Waits for the token lookup and passes its result through unchanged.
            val result = paymentMethodComponent.paymentMethodWithToken(token).waitForResult()
            result
        }

        @JvmStatic
        fun invokeVehicleWith(component: ParkingProductSelectionPageComponent, registrationNumber: String, promise: Promise<Vehicle, VehiclesLookupError, Unit>): Result<Vehicle, VehiclesLookupError> = with(component) {
            // Blocks on the registration-number lookup through waitForResult and returns that
            // Result as this function's value.
            vehiclesComponent.vehicleWith(registrationNumber).waitForResult()
        }

        @JvmStatic
        fun invokeSuggestedParkingDurations(component: ParkingProductSelectionPageComponent, minEndDurationMinutes: Int, promise: Promise<List<SuggestedParkingDuration>, Exception, Unit>): Result<List<SuggestedParkingDuration>, Exception> = with(component) {
            // The value is read from the settings result after waiting for it. When it is null,
            // the function still succeeds with an empty list, so callers cannot tell absent
            // settings from a minimum that filters out every suggestion.
            val result = appSettingsComponent.remoteSettings().waitForResult().value
            if (result == null) {
               success(emptyList<SuggestedParkingDuration>())
            } else {
                success(suggestedParkingDurations(minEndDurationMinutes, result.getSuggestedParkingDurationsMinutes()))
            }
        }

        /**
         * Same conversion as invokeSuggestedParkingDurations, but from the extend-duration setting.
         */
        @JvmStatic
        fun invokeSuggestedParkingExtendDurations(component: ParkingProductSelectionPageComponent, minEndDurationMinutes: Int, promise: Promise<List<SuggestedParkingDuration>, Exception, Unit>): Result<List<SuggestedParkingDuration>, Exception> = with(component) {
            val result = appSettingsComponent.remoteSettings().waitForResult().value
            if (result == null) {
                success(emptyList<SuggestedParkingDuration>())
            } else {
                success(suggestedParkingDurations(minEndDurationMinutes, result.getSuggestedParkingExtendDurationsMinutes()))
            }
        }
    }

}
