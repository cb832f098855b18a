/*
 * Decides which vehicle and VelteTec subscription the wash program page shows, and passes the
 * page's other requests to the injected components. velteTecSubscriptionAndVehicleInfo completes
 * its promise on a background task. An empty subscription list gives Disallow, and a selected
 * vehicle goes to handleSelectedVehicle. Otherwise the vehicle list is fetched and
 * handleNoSelectedVehicle picks a matching pair or falls back. The remaining methods forward to
 * their delegates, and the class keeps no state of its own.
 */
package dk.brarono.okbilistkit.components.models.station.wash.select_program

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.free_wash.WashSelectProgramCustomizedDataComponentProtocol
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehicleResolverComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okdevicekit.entities.Vehicle

import app.bootstrap.SharedApplication

import app.util.date.ObserverKey

import app.cardstate.PaymentCard2

import java.io.IOException

import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct
import torsaria.flowcomponents.station.wash.WashProductProtocol

class WashSelectProgramPageComponent(
    private val vehiclesComponent: VehiclesComponentInterface,
    private val vehicleResolverComponent: VehicleResolverComponentProtocol,
    private val preferredPaymentMethodsComponent: PreferredPaymentMethodComponentInterface,
    private val washSelectProgramCustomizedDataComponent: WashSelectProgramCustomizedDataComponentProtocol,
    private val recommendedPaymentMethodsComponent: RecommendedPaymentMethodsComponentInterface
) : Component(), WashSelectProgramPageComponentProtocol {

    /**
     * Returns the first pair in which an available subscription's registration number equals a
     * vehicle's. Subscriptions form the outer loop, so subscription order wins over vehicle order.
     * For example, subscriptions [A unavailable "AB1", B available "CD2"] with vehicles ["CD2"]
     * give (CD2, B), and with no vehicles the result is null.
     */
    private fun firstMatchingVehicleAndSubscription(velteTecSubscriptions: List<VelteTecSubscriptionProduct>,
                                                vehicles: List<Vehicle>): Pair<Vehicle, VelteTecSubscriptionProduct>? {
        var subscription: VelteTecSubscriptionProduct? = null
        var vehicle: Vehicle? = null
        // The label lets the break leave both loops at the first match, so no later pair can
        // overwrite it.
        outer@ for (availableSubscription in velteTecSubscriptions) {
            for (currentVehicle in vehicles) {
                if (availableSubscription.availability == VelteTecSubscriptionProduct.Availability.available &&
                    currentVehicle.registrationNumber == availableSubscription.vehicleRegistrationNumber
                ) {
                    subscription = availableSubscription
                    vehicle = currentVehicle
                    break@outer
                }
            }
        }
        // Both are assigned together in the loop, so either both are null (no match) or both hold
        // the pair.
        return if (subscription != null && vehicle != null) {
            Pair(vehicle, subscription)
        } else {
            null
        }
    }

    /**
     * Callers pass a non-empty list, as velteTecSubscriptionAndVehicleInfo checks first. With an
     * empty list no branch here would complete the promise.
     */
    private fun handleNoSelectedVehicle(velteTecSubscriptions: List<VelteTecSubscriptionProduct>,
                                        vehicles: List<Vehicle>,
                                        promise: Promise<WashSelectProgramState, Exception, Unit>) {
        val firstMatchingVehicleAndSubscription = firstMatchingVehicleAndSubscription(velteTecSubscriptions, vehicles)
        // A matching pair gives Full with the user's own vehicle. Without one, the page still gets
        // a subscription, but its vehicle is known only by registration number.
        when (firstMatchingVehicleAndSubscription) {
            null -> {
                // Fallback order is the first available subscription, else the first subscription
                // of any availability. For example, [A unavailable, B available] picks B, and [A
                // unavailable] picks A.
                val firstAvailableSubscription = velteTecSubscriptions.firstOrNull { availableSubscription  ->
                    availableSubscription.availability == VelteTecSubscriptionProduct.Availability.available
                }
                when {
                    firstAvailableSubscription != null -> promise.returnValue(
                        WashSelectProgramState.Allow(data = WashSelectProgramState.Data(
                            vehicleInfo = VehicleInfo.Limited(firstAvailableSubscription.vehicleRegistrationNumber),
                            velteTecSubscriptionProduct = firstAvailableSubscription)))
                    else -> velteTecSubscriptions.firstOrNull()?.let { firstSubscription ->
                        promise.returnValue(
                            WashSelectProgramState.Allow(data = WashSelectProgramState.Data(
                                vehicleInfo = VehicleInfo.Limited(firstSubscription.vehicleRegistrationNumber),
                                velteTecSubscriptionProduct = firstSubscription)))
                    }
                }
            }
            else -> promise.returnValue(
                WashSelectProgramState.Allow(data = WashSelectProgramState.Data(
                    vehicleInfo = VehicleInfo.Full(vehicle = firstMatchingVehicleAndSubscription.first),
                    velteTecSubscriptionProduct = firstMatchingVehicleAndSubscription.second)))
        }
    }

    private fun handleSelectedVehicle(velteTecSubscriptions: List<VelteTecSubscriptionProduct>,
                                      selectedVehicle: Vehicle,
                                      promise: Promise<WashSelectProgramState, Exception, Unit>) {
        // Matches on registration number alone, with no availability check, so an unavailable
        // subscription for the selected vehicle is still returned inside Full.
        val velteTecSubscription = velteTecSubscriptions.firstOrNull { subscription ->
            subscription.vehicleRegistrationNumber == selectedVehicle.registrationNumber
        }
        if (velteTecSubscription != null) {
            promise.returnValue(
                WashSelectProgramState.Allow(
                    data = WashSelectProgramState.Data(
                        vehicleInfo = VehicleInfo.Full(vehicle = selectedVehicle),
                        velteTecSubscriptionProduct = velteTecSubscription)
                )
            )
        } else {
            // With no subscription for the chosen vehicle, the state is still Allow. It holds a
            // Limited entry whose registration text is a localized string read through the
            // application context, and no subscription.
            promise.returnValue(WashSelectProgramState.Allow(data = WashSelectProgramState.Data(
                vehicleInfo = VehicleInfo.Limited(
                    SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_WITHOUT_FREE_WASH)),
                velteTecSubscriptionProduct = null)
            ))
        }
    }

    override fun velteTecSubscriptionAndVehicleInfo(velteTecSubsriptionProducts: List<VelteTecSubscriptionProduct>,
                                           selectedVehicle: Vehicle?): Promise<WashSelectProgramState, Exception, Unit> {
        val response = Promise<WashSelectProgramState, Exception, Unit>()
        // The caller gets the pending promise at once, and the work below runs later; the vehicle
        // lookup blocks only this background task.
        async {
            when {
                // Checked first, so both handlers below always receive a non-empty list.
                velteTecSubsriptionProducts.isEmpty() -> response.returnValue(WashSelectProgramState.Disallow)
                selectedVehicle != null -> handleSelectedVehicle(
                    velteTecSubsriptionProducts,
                    selectedVehicle,
                    response
                )
                else -> handleNoSelectedVehicle(
                    velteTecSubsriptionProducts,
                    vehicles = vehiclesComponent.vehicles().waitForResult().value ?: emptyList(),
                    promise = response
                )
            }
        }
        return response
    }

    /**
     * Returns the recommended payment methods component's promise unchanged.
     */
    override fun hasPaymentMethodsToRecommendForWash(
        currentPaymentMethod: PaymentCard2?,
        velteTecSubscriptionAvailable: Boolean
    ): Promise<Unit, RecommendedPaymentMethodsError, Unit> =
        recommendedPaymentMethodsComponent.hasPaymentMethodsToRecommendForWash(currentPaymentMethod, velteTecSubscriptionAvailable)

    override fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus> =
        preferredPaymentMethodsComponent.observePreferredPaymentMethod(key)

    override fun resolveVehicle(selectedVehicle: torsaria.flowcomponents.Vehicle?): Promise<Vehicle, Exception, Unit> =
        vehicleResolverComponent.resolveVehicle(selectedVehicle)

    /**
     * Removal runs asynchronously and nothing is returned, so the observer may still be registered
     * when this method returns.
     */
    override fun stopObserving(key: ObserverKey) {
        async {
            preferredPaymentMethodsComponent.removeObserver(key)
        }
    }

    override fun washProducts(
        stationId: Int,
        carwashId: Int,
        selectedPaymentToken: String,
        transactionError: TransactionError?
    ): Promise<List<WashProductProtocol>, WashProductsError, Unit> =
        washSelectProgramCustomizedDataComponent.washProducts(stationId, carwashId, selectedPaymentToken, transactionError)
}
