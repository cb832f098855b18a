package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType
import app.util.date.ObserverKey
import java.io.IOException
import java.util.WeakHashMap

class LocationOnboardingCoordinator(
        val locationPermissionComponent: LocationPermissionComponentInterface,
        val productLocationStatusComponent: ProductLocationStatusComponentInterface
) : Component() {

    /**
     * Keys are weakly held; an entry disappears once its key is no longer referenced elsewhere.
     */
    val observers =
            WeakHashMap<ObserverKey, Promise<Unit, IOException, OnboardingFlowLocationType>>()

    fun startLocationFlow(type: OnboardingFlowLocationType) {
        async {
            // Sends the type as a progress notification, so observers stay subscribed and receive
            // every later start.
            observers.values.forEach { promise -> promise.notify(type) }
            success<Unit, Exception>(Unit)
        }
    }
}
