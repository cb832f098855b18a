package routing.pointsofinterest

import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import app.jalvorio.PointsOfInterest
import app.utils.totalDistance
import app.utils.isShortRoute
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.map.route.RouteDecode
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioRelevantPointsOfInterest

class RelevantPointsOfInterestComponent(val source: PointsOfInterestSource) : Component(),
    RelevantPointsOfInterestProvider {

    private var route: Route? = null

    /**
     * A null route also gives 1000.0, because null != false. For a long route the radius is a
     * twentieth of its length, so 60000.0 gives 3000.0.
     */
    fun getSearchRadius(): Double {
        return when {
            // Default radius used when there is no route or the route is short
            route?.isShortRoute() != false -> 1000.0
            else -> (route?.totalDistance() ?: 0.0) / 20
        }
    }

    // Marks the point of interest that is the same as the one closest to the origin
    fun markPointsNear(
        listOfPointsInRadius: List<PointOfInterest>,
        closestPointsOfInterest: PointOfInterest?
    ): List<PointOfInterest> {
        // This sets the flag on the existing instances and returns those same objects. It never
        // resets a flag that is already true.
        return listOfPointsInRadius.map { elem ->
            if (closestPointsOfInterest != null && elem.isSamePointOfInterest(closestPointsOfInterest)) {
                elem.isClosestToOrigin = true
            }
            elem
        }
    }

    fun selectPointsOfInterest(
        waypoints: List<GeoPoint>,
        pointsOfInterest: List<PointOfInterest>,
        routeIndexPartitionDenominator: Int,
    ): PrimaryAndAlternativePointsOfInterest {
        val pointsOfInterestPrimary = mutableListOf<PointOfInterest>()
        // This keeps every n-th waypoint plus the last one. With 10 waypoints and n = 4 it keeps
        // indices 0, 4, 8 and 9. n must be positive, because zero throws ArithmeticException.
        val selectedGeoPoints = waypoints
            .filterIndexed { index, _ ->
                index % routeIndexPartitionDenominator == 0 || index == waypoints.size - 1
            }
        val pointsOfInterestAndDistancesSorted = mutableListOf<PointOfInterestAndDistance>()

        selectedGeoPoints.forEach { geoPoint ->
            if (pointsOfInterest.isEmpty()) return@forEach
            val closestPointOfInterest = pointsOfInterest.minByOrNull { poi ->
                poi.location.distanceTo(geoPoint).value
            } ?: return@forEach
            // When several waypoints share the same nearest point, only the first one's distance
            // is kept.
            if (pointsOfInterestAndDistancesSorted.none { it.pointOfInterest.isSamePointOfInterest(closestPointOfInterest) }) {
                val distance = closestPointOfInterest.location.distanceTo(geoPoint).value
                pointsOfInterestAndDistancesSorted.add(PointOfInterestAndDistance(closestPointOfInterest, distance))
            }
        }

        val sortedPointsOfInterestAndDistances =
            pointsOfInterestAndDistancesSorted.sortedWith(DistanceComparator())

        // First two points of interest become the primary points of interest
        val primaryPointsOfInterest = sortedPointsOfInterestAndDistances
            .take(2)
            .map { it.pointOfInterest }

        pointsOfInterestPrimary.addAll(primaryPointsOfInterest)

        // Remaining points of interest, ordered by distance to the route
        val sortedPointsOfInterestAlternativeAndDistances = sortedPointsOfInterestAndDistances
            .drop(pointsOfInterestPrimary.size).toMutableList()

        // Get stops that are located on highways and remove from alternatives
        val highwayStops = sortedPointsOfInterestAlternativeAndDistances
            .filter { it.pointOfInterest.facilities.contains(StationFacility.highway) }

        // Highway stops skip the thinning below and are appended after it, unfiltered.
        sortedPointsOfInterestAlternativeAndDistances.removeAll { it.pointOfInterest.facilities.contains(StationFacility.highway) }

        // Distances of the remaining alternatives
        val alternativePointsOfInterestDistances =
            sortedPointsOfInterestAlternativeAndDistances.map { it.distance }

        // An empty list averages to NaN. Comparisons against NaN are false, so nothing passes the
        // filters that follow.
        val averageDistance = alternativePointsOfInterestDistances.average()

        // The distances smaller than the average
        val minimalizedPointsOfInterestDistances = alternativePointsOfInterestDistances
            .filter { it < averageDistance }

        // Average of the above distances
        val sharplyReducedDistanceLevel = minimalizedPointsOfInterestDistances
            .average()

        // Points of interest with a distance less than 1.05 times the level above
        val sharplyReducedPointsOfInterestAlternativeAndDistances = sortedPointsOfInterestAlternativeAndDistances
            .filter {
                // For example, distances 100, 200 and 600 average 300. The values below that, 100
                // and 200, give a level of 150. Only 100 is under 157.5 and survives. If all
                // distances are equal, none is below the average, the level is NaN, and no
                // non-highway alternative survives.
                it.distance < 1.05 * sharplyReducedDistanceLevel
            }

        // For each point of interest (d1) we look for another one (d2) within the search radius
        val distancesBetweenSharplyReducedPointsOfInterestAlternativeAndDistances =
            sharplyReducedPointsOfInterestAlternativeAndDistances.map { d1 ->
                val d1PointOfInterest = d1.pointOfInterest
                val others = sharplyReducedPointsOfInterestAlternativeAndDistances.filter {
                    !it.pointOfInterest.isSamePointOfInterest(d1PointOfInterest)
                }

                // We take the distance between P1 and the first P2 inside the search radius
                var distance: Double? = null
                // The return value is discarded and only the captured distance is used.
                // firstNotNullOfOrNull is there to stop at the first neighbour inside the radius.
                // getSearchRadius reads the current route on each call.
                others.firstNotNullOfOrNull { d2 ->
                    val d2PointOfInterest = d2.pointOfInterest
                    val dist = d2PointOfInterest.location.distanceTo(d1PointOfInterest.location).value
                    if (dist < getSearchRadius()) {
                        distance = dist
                        return@firstNotNullOfOrNull d2
                    }
                    null
                }

                ClosestPointOfInterest(d1, distance)
            }
                .mapNotNull {
                    // A point with no neighbour inside the radius is dropped here, so the
                    // filterNot below keeps it as an alternative.
                    if (it.distance != null) {
                        it
                    } else null
                }
                /**
                 * Points of interest close to each other share the same distance, so grouping by it
                 * gathers the points of interest that are closest to each other
                 */
                .groupBy(
                    keySelector = { it.distance },
                    valueTransform = { it.pointsOfInterestAndDistance })
                .map {
                    /**
                     * From distances that are closest to each other choose one that is lowest
                     */
                    it.value.minByOrNull { p -> p.distance }
                }
                .mapNotNull { it }
                .map { it.pointOfInterest }

        // Filtering out the points of interest chosen above
        val afterFilteringDistancesBetweenSharplyReducedPointsOfInterestAlternativeAndDistances =
            sharplyReducedPointsOfInterestAlternativeAndDistances.filterNot { d1 ->
                distancesBetweenSharplyReducedPointsOfInterestAlternativeAndDistances.any {
                    // Points picked above are removed. The other members of their group remain.
                    d1.pointOfInterest.isSamePointOfInterest(it)
                }
            }

        // Joining the on highway stops and the remaining points of interest back together
        val sharplyReducedPointsOfInterestAlternativeAndDistancesWithHighwayStops =
            afterFilteringDistancesBetweenSharplyReducedPointsOfInterestAlternativeAndDistances +
                    highwayStops

        // Create the alternative list of points of interest
        val pointsOfInterestAlternative =
            sharplyReducedPointsOfInterestAlternativeAndDistancesWithHighwayStops
                .map { it.pointOfInterest }
                .toList()

        // The origin is the first waypoint, and with no waypoints nothing is marked. On ties, the
        // first point in list order wins, because sortedWith is stable.
        return PrimaryAndAlternativePointsOfInterest(pointsOfInterestPrimary, pointsOfInterestAlternative).let {
            var result = it

            val origin = waypoints.firstOrNull()
            origin?.let { geoPoint ->
                val pointsOfInterestUnited = it.primaryPointsOfInterest + it.alternativePointsOfInterest
                if (pointsOfInterestUnited.isNotEmpty()) {
                    val closestPointsOfInterest = pointsOfInterestUnited.sortedWith(
                        DistanceToLocationComparator(geoPoint)).firstOrNull()

                    result = PrimaryAndAlternativePointsOfInterest(
                        markPointsNear(it.primaryPointsOfInterest, closestPointsOfInterest).toList(),
                        markPointsNear(it.alternativePointsOfInterest, closestPointsOfInterest).toList())
                }
            }
            result
        }
    }

    override fun findRelevantPointsOfInterest(
        route: Route,
        pointOfInterestType: PointOfInterestType,
    ): Promise<PointsOfInterest, JalvoRioRelevantPointsOfInterest, Unit> {
        // The route is stored before the task starts so that getSearchRadius can see it. A later
        // call overwrites it, and each task stores its own route again while it selects.
        synchronized(this) { this.route = route }
        return Promise<PointsOfInterest, JalvoRioRelevantPointsOfInterest, Unit>().also {
            async { findRelevantPointsOfInterest(route, pointOfInterestType, it) }
        }
    }

    /**
     * The task findRelevantPointsOfInterest starts: every point of the type, then
     * the ones selectPointsOfInterest picks along the route. The route's overview line is sampled
     * in about 20 parts, the same fraction of its length as the search radius of a long route.
     */
    fun findRelevantPointsOfInterest(
        route: Route,
        pointOfInterestType: PointOfInterestType,
        promise: Promise<PointsOfInterest, JalvoRioRelevantPointsOfInterest, Unit>
    ) {
        val waypoints = RouteDecode.decodePoly(route.overviewPolyLine.points).map { LatLngPoint(it.latitude, it.longitude) }
        if (waypoints.size < 2) {
            promise.returnError(JalvoRioRelevantPointsOfInterest.routeTooShort)
            return
        }
        val pointsOfInterest = source.findPointsOfInterest(pointOfInterestType).waitForResult()?.value
        if (pointsOfInterest.isNullOrEmpty()) {
            promise.returnError(JalvoRioRelevantPointsOfInterest.relevantPointsOfInterestNotFound)
            return
        }
        val selected = synchronized(this) {
            this.route = route
            selectPointsOfInterest(waypoints, pointsOfInterest, maxOf(1, waypoints.size / 20))
        }
        if (selected.primaryPointsOfInterest.isEmpty()) {
            promise.returnError(JalvoRioRelevantPointsOfInterest.relevantPointsOfInterestNotFound)
            return
        }
        promise.returnValue(PointsOfInterest(selected.primaryPointsOfInterest, selected.alternativePointsOfInterest, route.isShortRoute()))
    }

    /**
     * Sorts in ascending order of distance to the sampled waypoint, so the nearest points come
     * first.
     */
    class DistanceComparator<T : PointOfInterestAndDistance> : Comparator<T> {

        override fun compare(o: T, o2: T): Int {
            val distance1 = o.distance
            val distance2 = o2.distance
            return compareValues(distance1, distance2)
        }
    }
}
