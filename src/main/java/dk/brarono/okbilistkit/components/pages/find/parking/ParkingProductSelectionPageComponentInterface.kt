/*
 * Declares what the parking product-selection page can ask of its component. It covers observing
 * the preferred payment method and the vehicle count, each paired with a stop call that takes the
 * same ObserverKey. It also covers one-shot lookups by token, registration number or area id,
 * suggested start and extend durations, and reading or setting the preferred vehicle.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleError
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.okdevicekit.entities.errors.VehicleError
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.entities.SuggestedParkingDuration
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.util.date.ObserverKey
import java.io.IOException

/**
 * ParkingProductSelectionPageComponent implements this interface; its Promise type arguments read
 * as success, failure and notification, matching how that class maps vehicle lists to Int
 * notifications.
 */
interface ParkingProductSelectionPageComponentInterface {

    /**
     * Fetches the current preferred payment method and listens for its changes,
     * notifying the observer registered under [key].
     *
     * @see stopObservingPreferredPaymentMethod
     */
    fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>

    /**
     * Removes the observer registered under [key] from the preferred payment method notifications.
     */
    fun stopObservingPreferredPaymentMethod(key: ObserverKey)

    fun paymentMethodWith(token: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit>

    fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit>

    /**
     * Notifies counts, not vehicles; the implementation reports the size of each vehicle list.
     */
    fun observeNumberOfVehicles(key: ObserverKey): Promise<Unit, VehicleError, Int>

    fun stopObservingNumberOfVehicles(key: ObserverKey)

    fun parkingAreaWithId(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit>

    /**
     * Only durations strictly greater than minEndDurationMinutes are returned, and a null
     * remote-settings value yields an empty list rather than a failure.
     */
    fun suggestedParkingDurations(minEndDurationMinutes: Int): Promise<List<SuggestedParkingDuration>, Exception, Unit>

    fun suggestedParkingExtendDurations(minEndDurationMinutes: Int): Promise<List<SuggestedParkingDuration>, Exception, Unit>

    fun preferredVehicle(): Promise<Vehicle, PreferredVehicleError, Unit>

    fun setPreferredVehicle(vehicle: Vehicle)
}
