package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType
import app.util.date.ObserverKey
import java.io.IOException
import java.util.WeakHashMap

class LocationOnboardingCoordinator(
        @JvmField val locationPermissionComponent: LocationPermissionComponentInterface,
        @JvmField val productLocationStatusComponent: ProductLocationStatusComponentInterface
) : Component() {

    /**
     * Keys are weakly held; an entry disappears once its key is no longer referenced elsewhere.
     */
    @JvmField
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

    /**
     * An arrival status from the product location stream, as the location type the onboarding
     * pages show.
     */
    fun handleArrivalStatus(status: ProductArrivalStatus) {
        when (status) {
            // A single station supplies its own pump and wash flags and is passed on as the
            // location.
            is ProductArrivalStatus.atStation -> {
                val station = status.station
                startLocationFlow(OnboardingFlowLocationType.atStation(station.hasPumps, station.hasWash, station))
            }
            // Several stations are merged into one location type. The flags become true if any
            // station has the feature: one station with pumps only and one with wash only gives
            // hasPumps=true and hasWash=true.
            is ProductArrivalStatus.atMultipleStations -> {
                val stations = status.stations
                startLocationFlow(OnboardingFlowLocationType.atStation(
                        stations.any { it.hasPumps }, stations.any { it.hasWash }, stations.first()))
            }
            // For a mega station the flags come from the presence of pumps and wash halls.
            is ProductArrivalStatus.atMegaStation -> {
                val megaStation = status.station
                startLocationFlow(OnboardingFlowLocationType.atStation(
                        megaStation.pumps.isNotEmpty(), megaStation.washHalls.isNotEmpty(), megaStation))
            }
            // Every other status is treated as not at a station.
            else -> startLocationFlow(OnboardingFlowLocationType.notAtStation)
        }
    }
}
