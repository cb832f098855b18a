/*
 * Keeps points of interest grouped by key and, on location events, publishes up to 20 of them near
 * the user, nearest first. configure clears cached state and subscribes to an instant location
 * stream and a half-kilometer stream; update replaces one key's list; both schedule their work
 * with async. handleLocationEvent chooses between a full sort over every stored point, which
 * refreshes the cached top-20 list, and a partial sort that only reorders that cached list.
 * Location errors publish an empty list.
 */
package dk.brarono.okarrivalkit.internal

import dk.brarono.componentkit2.Component
import dk.brarono.okarrivalkit.extensions.inProximity
import dk.brarono.okarrivalkit.extensions.isSimilar
import dk.brarono.okarrivalkit.extensions.sortedByDistanceNearbyPoint
import dk.brarono.okarrivalkit.extensions.sortedByDistancePoint
import dk.brarono.okarrivalkit.publics.ArrivalLocationProviderProtocol
import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import logging.Logger2
import app.util.date.ObservableStream

internal class PointOfInterestSortingComponent(private var locationProvider: ArrivalLocationProviderProtocol) :
        Component(), PointOfInterestSortingComponentProtocol {

    /**
     * Last handled location; while null, the similarity check cannot skip an event.
     */
    private var previousLocation: GeoPoint? = null
    /**
     * Result of the last full sort; null or empty makes a partial sort fall back to a full one.
     */
    private var previousLimitSortedNearbyPointsOfInterest: List<NearbyPointOfInterest>? = null
    private var newFullSortRequired = false
    override val stream = ObservableStream<LocationMessageRequest, Exception, List<NearbyPointOfInterest>>(::async)

    private val observerKey = LocationMessageRequest()
    private var pointsOfInterest = hashMapOf<PointOfInterestKey, List<PointOfInterest>>()

    override fun configure() {
        async {
            previousLocation = null
            previousLimitSortedNearbyPointsOfInterest = null

            setupLocationObserving()
        }
    }

    override fun update(pointsOfInterest: List<PointOfInterest>, key: PointOfInterestKey) {
        async {
            val didHaveAnyPreviously = this.pointsOfInterest.isNotEmpty()
            val previousPointsOfInterestForKey = this.pointsOfInterest[key]

            Logger2.debug((previousPointsOfInterestForKey == pointsOfInterest).toString())

            /*
             * Returns early if nothing is updated.
             */
            if (previousPointsOfInterestForKey == pointsOfInterest) {
                return@async
            }

            this.pointsOfInterest.put(key, pointsOfInterest)

            Logger2.debug("key = $key, updated elements = ${pointsOfInterest.size}")
            Logger2.debug("total elements = ${this.pointsOfInterest.toArray().size}")

            // With nothing stored before and no location handled yet, no sort is forced. The next
            // location event sorts fully because no cached list exists yet.
            if (!didHaveAnyPreviously && previousLocation == null) {
                return@async
            }

            /*
             * Upon update we mark that we need to sort all points.
             */
            newFullSortRequired = true

            /*
             * Reset location as we want to force something to be emitted to the stream.
             */
            previousLocation = null

            // Re-handles the latest instant location at once so new points get sorted without
            // waiting for movement; because newFullSortRequired is set, it takes the full-sort
            // branch.
            locationProvider.locationObserverInstantStream.currentValue()?.let {
                handleLocationEvent(it, false)
            }
        }
    }

    private fun setupLocationObserving() {
        this.locationProvider.locationObserverInstantStream
                .observe(observerKey)
                .onNotification(executor) {
                    handleLocationEvent(it, false)
                }

        this.locationProvider.locationObserverHalfKilometerStream
                .observe(observerKey)
                .onNotification(executor) {
                    handleLocationEvent(it, true)
                }
    }

    private fun handleLocationEvent(event: LocationData, significant: Boolean) {
        if (event == LocationData.Error) {
            Logger2.trace("location error")
            this.stream.dispatch(emptyList())
            return
        }

        if (event !is LocationData.Update) {
            return
        }

        val previousLocation = this.previousLocation
        // Branch order matters: a pending full sort or a half-kilometer event always sorts fully,
        // even within 20 meters of the previous location; only ordinary instant events can be
        // skipped as similar.
        when {
            /*
             * We do a full sort after the points of interest were updated
             */
            newFullSortRequired -> {
                newFullSortRequired = false

                Logger2.debug("new full sort required")
                this.performSort(event.location)
            }
            significant -> {
                Logger2.debug("significant location change")
                this.performSort(event.location)
            }
            previousLocation != null &&
                    previousLocation.isSimilar(event.location) -> {
                Logger2.debug("ignoring too similar change")
                return
            }
            else -> {
                Logger2.debug("location change - ${event.location.latitude}, ${event.location.longitude}")
                this.performPartialSort(event.location)
            }
        }

        // Skipped similar events never reach here, so small moves are handled once their total
        // from the last handled point passes 20 meters.
        this.previousLocation = event.location
    }

    private fun performPartialSort(location: GeoPoint) {
        performSort(location, true)
    }

    private fun performSort(location: GeoPoint,
                            partial: Boolean = false) {

        Logger2.debug("")

        val previousSorting = this.previousLimitSortedNearbyPointsOfInterest

        if (partial &&
                previousSorting != null &&
                previousSorting.isNotEmpty()) {
            val nearbyPoints = previousSorting.sortedByDistanceNearbyPoint(location)
            Logger2.debug(previousSorting.toString())
            this.stream.emit(nearbyPoints)
        } else {
            // With 35 points inside the box, the 15 farthest are dropped here and stay out of
            // later partial sorts.
            val nearbyPoints = this
                    .pointsOfInterest
                    .toArray()
                    .inProximity(location)
                    .sortedByDistancePoint(location)
                    .take(20)

            this.previousLimitSortedNearbyPointsOfInterest = nearbyPoints

            this.stream.dispatch(nearbyPoints)
        }
    }
}

/**
 * Concatenates every key's list in map iteration order; a point stored under two keys appears
 * twice.
 */
internal fun HashMap<PointOfInterestKey, List<PointOfInterest>>.toArray(): List<PointOfInterest> =
    this.map { pair -> pair.value }.flatten()
