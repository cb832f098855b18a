/*
 * Decides whether a station popover may offer a VelteTec-subscription wash for the user's
 * preferred vehicle. The public method creates a promise and hands the work to async. The runner
 * only forwards to a resolver extension on that promise. The resolver waits first on the
 * subscriptions component and then on the preferred-vehicle component, and settles the promise
 * once.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.page_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponentInterface
import dk.brarono.okstationskit.entities.StationProtocol

@Suppress("Unused")
class StationPopoverPageComponent(
    private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol,
    private val preferredVehicleComponent: PreferredVehicleComponentInterface)
    : Component(),
    StationPopoverPageComponentProtocol {

    /**
     * The resolver settles this promise only through returnValue. A missing subscription list or a
     * missing vehicle therefore arrives as Disallow, not as an error.
     */
    override fun velteTecSubscriptionVehicleInfo(station: StationProtocol): Promise<VelteTecSubscriptionVehicleSelection, Exception, Unit> {
        return Promise<VelteTecSubscriptionVehicleSelection, Exception, Unit>().also { promise ->
            async { runVelteTecSubscriptionVehicleInfo(promise, station) }
        }
    }

    /* runners */
    private fun runVelteTecSubscriptionVehicleInfo(promise: Promise<VelteTecSubscriptionVehicleSelection, Exception, Unit>, station: StationProtocol) {
        promise.resolveVelteTecSubscriptionVehicleInfo(station)
    }

    /* resolvers */
    private fun Promise<VelteTecSubscriptionVehicleSelection, Exception, Unit>.resolveVelteTecSubscriptionVehicleInfo(station: StationProtocol) {
        // When this result carries no value, the selection is Disallow, and the vehicle is never
        // requested.
        val velteTecSubscriptions = velteTecSubscriptionsComponent.velteTecSubscriptions().waitForResult()
                .value
        if (velteTecSubscriptions == null) {
            returnValue(VelteTecSubscriptionVehicleSelection.Disallow)
            return
        }
        val operationVehicle = preferredVehicleComponent.preferredVehicle().waitForResult()
                .value

        if (operationVehicle == null) {
            returnValue(VelteTecSubscriptionVehicleSelection.Disallow)
            return
        }


        // All three conditions must hold. Example: subscriptions for AB12345 and CD67890, a
        // station with hasWash true and a preferred vehicle registered AB12345 give Allow with
        // that vehicle. An empty list or a station without a wash gives Disallow.
        if (velteTecSubscriptions.isNotEmpty() && station.hasWash && operationVehicle.hasVelteTecSubscription(velteTecSubscriptions)) {
            returnValue(VelteTecSubscriptionVehicleSelection.Allow(operationVehicle))
            return
        }
        returnValue(VelteTecSubscriptionVehicleSelection.Disallow)
    }


}
