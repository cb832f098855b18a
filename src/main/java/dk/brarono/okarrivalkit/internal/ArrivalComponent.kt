/*
 * Turns the sorted nearby list from a PointOfInterestSortingComponent into an Arrival state
 * published on a ValueStream that starts as not arrived. configure must run first: it configures
 * the sorting component and subscribes handleSorted to its stream on this component's executor.
 * update forwards point lists to the sorter, and the resulting sort flows back through
 * handleSorted. Work is scheduled with async, and notifyOf drops any Arrival equal to the stream's
 * current value.
 */
package dk.brarono.okarrivalkit.internal

import dk.brarono.componentkit2.Component
import dk.brarono.okarrivalkit.publics.Arrival
import dk.brarono.okarrivalkit.publics.ArrivalComponentProtocol
import dk.brarono.okarrivalkit.publics.ArrivalLocationProviderProtocol
import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import app.actions2.LocationMessageRequest
import logging.Logger2
import streams.ValueStream

internal class ArrivalComponent(
        val locationProvider: ArrivalLocationProviderProtocol
) : Component(), ArrivalComponentProtocol {

    private var isConfigured = false
    private val pointOfInterestSortingComponent: PointOfInterestSortingComponentProtocol =
            PointOfInterestSortingComponent(locationProvider)
    /**
     * The initial notArrived value lets notifyOf compare against something from the very first
     * event.
     */
    override val stream = ValueStream<LocationMessageRequest, Exception, Arrival>(::async, Arrival.notArrived())
    private val observerKey = LocationMessageRequest()

    override fun configure() {
        async {
            Logger2.debug("[Arrival]")

            if (isConfigured) {
                Logger2.debug("[Arrival] is already configured!")
            }

            isConfigured = true

            pointOfInterestSortingComponent.configure()

            pointOfInterestSortingComponent
                    .stream
                    .observe(observerKey)
                    .onNotification(
                            executor,
                            this@ArrivalComponent::handleSorted)
        }
    }

    /**
     * Uses the result of the PointOfInterestSortingComponent to determine if the driver/user has arrived at a
     * PointOfInterest. If nothing is nearby they have not arrived.
     *
     * Notifies the listeners of the stream. Only notifies if the arrival state has changed.
     *
     */
    private fun handleSorted(list: List<NearbyPointOfInterest>) {
        Logger2.trace(list.toString())

        if (list.isEmpty()) {
            this.notifyOf(Arrival.notArrived())
            return
        }

        // Each point uses its own thresholds: with arrivedDistanceThreshold 30 and
        // actionableDistanceThreshold 100, a point 50 meters away lands only in the actionable
        // list.
        val arrivedAtPointsOfInterest = list.filter { pointOfInterest ->
            pointOfInterest.distanceFromUserInMeters <= pointOfInterest.pointOfInterest.arrivalThreshold.arrivedDistanceThreshold
        }
        val allowedActionsAtPointsOfInterest = list.filter { pointOfInterest ->
            pointOfInterest.distanceFromUserInMeters <= pointOfInterest.pointOfInterest.arrivalThreshold.actionableDistanceThreshold
        }

        val arrival = Arrival.with(arrivedAtPointsOfInterest, allowedActionsAtPointsOfInterest)

        Logger2.debug(
                "[GPS] [Arrival] arrived: ${arrivedAtPointsOfInterest.map { it.id }}, allows: ${allowedActionsAtPointsOfInterest.map { it.id }}")
        this.notifyOf(arrival)
    }

    override fun update(pointsOfInterest: List<PointOfInterest>, key: PointOfInterestKey) {
        async {
            pointOfInterestSortingComponent.update(pointsOfInterest, key)
        }
    }

    /**
     * Notifies listeners of the stream with the given [Arrival]. Do not notify if it is identical to the previous notification.
     */
    private fun notifyOf(arrival: Arrival) {
        // Relies on Arrival equality, so repeated location events that yield the same state do not
        // reach observers.
        if (arrival == stream.value) {
            return
        }

        stream.dispatch(arrival)
    }
}
