/*
 * Builds the vehicle list shown in a station popover, optionally annotated with free wash
 * subscription titles. stationPopoverVehicles loads the user's vehicles and branches on the
 * injected VehicleSelectionSetupData: Standard gives the sorted vehicles as they are, while
 * ShowVelteTecInfo goes through handleVelteTecSubscriptions. That method picks the subscription
 * list and chooses either one entry per vehicle or a grouped layout. Every path sorts with
 * sortByVehicleBrandModelName before mapping, so the output order follows brand and model name.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okdevicekit.entities.Vehicle

import extensions.sortByVehicleBrandModelName

import torsaria.flowcomponents.station.wash.SharedVelteTecSubscriptionInfo

class StationPopoverVehicleSelectionPageComponent(
    private val preferredVehicleComponent: PreferredVehicleComponentInterface,
    private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol,
    private val vehiclesComponent: VehiclesComponentInterface,
    private val vehicleSelectionSetupData: VehicleSelectionSetupData
) : Component(),
    StationPopoverVehicleSelectionComponentInterface {

    /**
     * A missing vehicles result becomes an empty list, so the popover still resolves successfully
     * with no entries instead of failing.
     */
    override fun stationPopoverVehicles() =
        async<List<StationPopoverVehicle>, Exception, Unit> { _ ->
            val vehicles = vehiclesComponent.vehicles().waitForResult().value
                ?: emptyList()

            val stationPopoverVehicles = when (vehicleSelectionSetupData) {
                is VehicleSelectionSetupData.ShowVelteTecInfo -> handleVelteTecSubscriptions(vehicles)
                is VehicleSelectionSetupData.Standard -> vehicles
                    .sortByVehicleBrandModelName()
                    .map { StationPopoverVehicle(VehicleInfo.Full(it)) }
            }

            success(stationPopoverVehicles)
        }

    private fun handleVelteTecSubscriptions(vehicles: List<Vehicle>): List<StationPopoverVehicle> {
        val sortedVehicles = vehicles.sortByVehicleBrandModelName()

        // Subscriptions passed in the setup data win; when they are null the component fetches
        // them, and a null fetch result becomes an empty list.
        val (groupVehicles, velteTecSubscriptions: List<SharedVelteTecSubscriptionInfo>) = when (val setupData =
            vehicleSelectionSetupData) {
            is VehicleSelectionSetupData.ShowVelteTecInfo ->
                setupData.groupVehiclesWithoutSubscription to (setupData.velteTecSubscriptionProducts
                    ?: velteTecSubscriptionsComponent.velteTecSubscriptions().waitForResult().value
                    ?: listOf())
            is VehicleSelectionSetupData.Standard -> false to (velteTecSubscriptionsComponent.velteTecSubscriptions()
                .waitForResult().value ?: listOf())
        }

        // If there are no free wash subscriptions, just return all vehicles
        if (velteTecSubscriptions.isEmpty()) return sortedVehicles.map { StationPopoverVehicle(VehicleInfo.Full(it)) }

        // Only ShowVelteTecInfo can set grouping; the Standard branch above always yields false.
        return if (!groupVehicles) {
            individualVehicles(sortedVehicles, velteTecSubscriptions)
        } else {
            velteTecSubscriptionVehiclesAndRemainingVehiclesGrouped(
                sortedVehicles,
                velteTecSubscriptions
            )
        }
    }

    private fun individualVehicles(
        sortedVehicles: List<Vehicle>,
        velteTecSubscriptions: List<SharedVelteTecSubscriptionInfo>
    ) =
        sortedVehicles.map { vehicle ->
            when (vehicle.hasVelteTecSubscription(velteTecSubscriptions)) {
                // The subscription title comes from the first subscription whose registration
                // number matches the vehicle.
                true -> velteTecSubscriptions.find { it.vehicleRegistrationNumber == vehicle.registrationNumber }.let {
                    if (it != null) StationPopoverVehicle(VehicleInfo.Full(vehicle), it.title)
                    else StationPopoverVehicle(VehicleInfo.Full(vehicle))
                }
                false -> StationPopoverVehicle(VehicleInfo.Full(vehicle))
            }
        }

    private fun velteTecSubscriptionVehiclesAndRemainingVehiclesGrouped(
        sortedVehicles: List<Vehicle>,
        velteTecSubscriptions: List<SharedVelteTecSubscriptionInfo>
    ): List<StationPopoverVehicle> {
        // HashSet.add returns false for a registration number already seen, so only the first
        // subscription per number is kept, in the original order.
        val subscriptionAdded = velteTecSubscriptions.fold(
            // Save already added registration numbers for faster lookup
            listOf<SharedVelteTecSubscriptionInfo>() to hashSetOf<String>()
        ) { accumulator, subscription ->
            if (!accumulator.second.add(subscription.vehicleRegistrationNumber)) return@fold accumulator

            accumulator.first.plus(subscription) to accumulator.second
        }
        val velteTecSubscription = subscriptionAdded.first

        val velteTecVehiclesWithSubscription = velteTecSubscription.map {
            // A subscription's number may match none of the user's vehicles, which is why a
            // Limited entry holding only the registration number exists.
            val data = sortedVehicles.find { v -> v.registrationNumber == it.vehicleRegistrationNumber }

            if (data != null) {
                StationPopoverVehicle(VehicleInfo.Full(data), it.title)
            } else {
                // If there is a free wash subscription for a vehicle registration number that we don't have data for
                StationPopoverVehicle(VehicleInfo.Limited(it.vehicleRegistrationNumber), it.title)
            }
        }

        // Filtering against the full list rather than the deduplicated one gives the same result,
        // since both contain the same registration numbers.
        val vehiclesWithoutSubscription = sortedVehicles.filter { !it.hasVelteTecSubscription(velteTecSubscriptions) }

        // All vehicles without a subscription collapse into one trailing entry: the first such
        // vehicle, or the vehicleWithoutVelteTec placeholder when every vehicle has one.
        val groupedRemaining = listOf(
            vehiclesWithoutSubscription.firstOrNull()?.let { StationPopoverVehicle(VehicleInfo.Full(it)) }
                ?: StationPopoverVehicle(VehicleInfo.vehicleWithoutVelteTec())
        )

        // Example: vehicles A, B and C with subscriptions for B and X give B with its title, X as
        // Limited with its title, then A standing in for A and C.
        return velteTecVehiclesWithSubscription + groupedRemaining
    }
}

/**
 * Matches by exact registration number string equality.
 */
private fun Vehicle.hasVelteTecSubscription(velteTecSubscriptions: List<SharedVelteTecSubscriptionInfo>) =
    velteTecSubscriptions.any { it.vehicleRegistrationNumber == registrationNumber }
