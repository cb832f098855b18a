/*
 * Builds VehiclesPage snapshots and pushes them to registered observers. It caches the vehicles,
 * the undercarriage-rinse flag and the subscriptions in fields. The feature observer and the two
 * vehiclesComponent observers each rebuild a page from those fields plus the feature's current
 * canAddVehicle, then notify every observer. observePage registers a caller, refreshes all three
 * caches by waiting on the components, and sends the first page to that caller alone.
 */
package dk.brarono.okbilistkit.components.pages.user.vehicles

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import dk.brarono.okdevicekit.entities.Vehicle
import features.ModelFeature
import app.checkout.PaymentMethodState2
import app.util.date.ObserverKey
import java.util.WeakHashMap

class VehiclesPageComponent(
    private val vehiclesComponent: VehiclesComponentInterface,
    private val mModelFeature: ModelFeature<PaymentMethodState2>,
    private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol
) : Component(), VehiclesPageComponentInterface {
    /**
     * Keys are held weakly, so an entry can vanish once the caller drops its key, and registering
     * an existing key replaces its earlier promise.
     */
    private val observers =
        WeakHashMap<ObserverKey, Promise<Void, Exception, VehiclesPage>>()
    private val vehiclesObserverKey = ObserverKey()
    private val undercarriageRinseObserverKey = ObserverKey()

    /**
     * These caches are shared by every page build, and their defaults (no vehicles, rinse
     * disabled) hold until a fetch or notification replaces them.
     */
    private var vehicles = emptyList<Vehicle>()
    private var undercarriageRinseDisabled = true
    private var velteTecSubscriptions = emptyList<VelteTecSubscription>()
    /**
     * Read once at construction; each page build then reads feature.current, so canAddVehicle
     * reflects the latest feature state.
     */
    private val feature = mModelFeature.current.vehiclesFeature

    init {
        async {
            // A feature change rebuilds the page from the cached fields without refetching
            // anything.
            feature.observe {
                handleUpdatedFeature()
            }
            setupObserving()
        }
    }

    private fun handleUpdatedFeature() {
        notifyObservers(
            VehiclesPage(
                feature.current.canAddVehicle,
                vehicles,
                undercarriageRinseDisabled,
                velteTecSubscriptions
            )
        )
    }

    private fun notifyObservers(page: VehiclesPage) {
        for (key in observers.keys) {
            observers[key]?.notify(page)
        }
    }

    private fun setupObserving() {
        vehiclesComponent.observeVehicles(vehiclesObserverKey).onNotification(
            executor
        ) { vehicles ->
            this.vehicles = vehicles

            val page = VehiclesPage(
                feature.current.canAddVehicle,
                vehicles,
                undercarriageRinseDisabled,
                velteTecSubscriptions
            )
            notifyObservers(page)
        }

        vehiclesComponent.observeUndercarriageRinse(undercarriageRinseObserverKey).onNotification(executor) { disabled ->
            undercarriageRinseDisabled = disabled
            val page = VehiclesPage(
                feature.current.canAddVehicle,
                vehicles,
                disabled,
                velteTecSubscriptions
            )
            notifyObservers(page)
        }
    }

    override fun observePage(observerKey: ObserverKey): Promise<Void, Exception, VehiclesPage> {
        val promise = Promise<Void, Exception, VehiclesPage>()
        async {
            observers[observerKey] = promise

            // A null result falls back to an empty list, and a null rinse flag falls back to
            // disabled (true).
            vehicles = vehiclesComponent.vehicles().waitForResult().value ?: emptyList()
            undercarriageRinseDisabled = vehiclesComponent.undercarriageRinse().waitForResult().value ?: true

            // Keep only the first subscription per vehicle registration number
            velteTecSubscriptions = (velteTecSubscriptionsComponent.velteTecSubscriptions().waitForResult().value ?: emptyList()).distinctBy {
                // For example, subscriptions for AB1, CD2 and AB1 reduce to the first AB1 and CD2;
                // the vehicle observers reuse this list as it is.
                it.vehicleRegistrationNumber
            }

            val page = VehiclesPage(
                feature.current.canAddVehicle,
                vehicles,
                undercarriageRinseDisabled,
                velteTecSubscriptions
            )
            // Only the newly registered promise gets this first page; other observers are not
            // notified here.
            promise.notify(page)
        }
        return promise
    }

    /**
     * Fire-and-forget: no result or error is reported back to the caller.
     */
    override fun setUndercarriageRinse(undercarriageRinse: Boolean) {
        async {
            vehiclesComponent.setUndercarriageRinse(undercarriageRinse)
        }
    }
}
