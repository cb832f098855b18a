/*
 * Connects the parking map page to two collaborators: parking-area observation goes straight to
 * the areas component, while map visibility and the action delegate reach the location-messages
 * trigger component. Visibility events are wrapped in a ParkingMapAction that holds this component
 * and a code. That action is handed to the inherited async and comes back through the companion's
 * static functions, which then call the trigger component.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesParkingActionInterface
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesTriggerComponentInterface
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasObservingResult
import app.util.date.ObserverKey
import parking.ParkingMapAction

class ParkingMapPageComponent(
    private val parkingAreasComponent: ParkingAreasComponentProtocol,
    private val locationMessagesTriggerComponent: LocationMessagesTriggerComponentInterface
) : Component(), ParkingMapPageComponentProtocol {

    override fun setActionDelegate(delegate: LocationMessagesParkingActionInterface) {
        async {
            locationMessagesTriggerComponent.setActionDelegate(delegate)
        }
    }

    override fun parkingMapDidAppear() {
        // Code 0 selects the appear path, and parkingMapDidDisappear uses 1; swapping the two
        // codes would report the opposite event to the trigger component.
        async(ParkingMapAction(this, 0))
    }

    override fun parkingMapDidDisappear() {
        async(ParkingMapAction(this, 1))
    }

    override fun observeParkingAreas(observerKey: ObserverKey): Promise<Unit, Exception, ParkingAreasObservingResult> {
        return parkingAreasComponent.observeParkingAreas(observerKey)
    }

    /**
     * Takes the key that was used with observeParkingAreas to identify which observer to remove.
     */
    override fun stopObserveParkingAreas(observerKey: ObserverKey) {
        parkingAreasComponent.removeParkingAreasObserver(observerKey)
    }

    /**
     * Returns nothing, so the caller gets no completion or error signal from this call itself.
     */
    override fun retryParkingAreasAfterError() {
        async {
            parkingAreasComponent.retryParkingAreasAndNotifyObservers()
        }
    }

    // The visibility events, under the names the parking package's ParkingMapAction (0 / other) calls.
    companion object {
        @JvmStatic
        fun invokeParkingMapDidAppear(component: ParkingMapPageComponent) {
            component.locationMessagesTriggerComponent.parkingMapDidAppear()
        }

        @JvmStatic
        fun invokeParkingMapDidDisappear(component: ParkingMapPageComponent) {
            component.locationMessagesTriggerComponent.parkingMapDidDisappear()
        }
    }

}
