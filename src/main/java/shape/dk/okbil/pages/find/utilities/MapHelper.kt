/*
 * Geometry helpers for the map. They turn a route's first leg into drawable polyline options, trim
 * a drawn polyline so it starts near the user, and build camera bounds around the user. The bounds
 * can also take in the next stretch of route, vehicles, a station or fixed points. Both
 * route-bounds methods use routeRectForUserLocation, which walks the polyline about 1000 m ahead
 * of the user and interpolates the cut point with coordinateWithDistance. The object holds no
 * fields.
 */
package shape.dk.okbil.pages.find.utilities

import android.os.RemoteException
import android.util.Pair
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.map.route.RouteDecode
import dk.brarono.okbilistkit.entities.map.Route
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.Polyline
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import unnamed.AngleMath

object MapHelper {

	/**
	 * Only the first leg is used, so a route with no legs throws. Each step adds its start point,
	 * its decoded points and its end point in that order, so a point where two steps meet may
	 * appear twice. With no steps the result is null.
	 */
	fun getPolylineFromRoute(route: Route): PolylineOptions? {
		val sequentialPath = ArrayList<LatLng>()

		val legs = route.legs
		val steps = legs[0].steps
		for (step in steps) {
			val startLocation = step.start_location
			sequentialPath.add(LatLng(startLocation.lat, startLocation.lng))
			val subPath = RouteDecode.decodePoly(step.polyline.points)
			sequentialPath.addAll(subPath)
			val endLocation = step.end_location
			sequentialPath.add(LatLng(endLocation.lat, endLocation.lng))
		}

		if (sequentialPath.size > 0) {
			val polylineOptions = PolylineOptions()
			polylineOptions.width(16f)
			polylineOptions.color(CustomApplication.context.resources.getColor(R.color.route_color))
			for (point in sequentialPath) {
				polylineOptions.add(point)
			}

			return polylineOptions
		}
		return null
	}

	/**
	 * Stretches the bounds south by twice (dummyCardHeight / mapHeight) of their latitude span, so
	 * mapHeight must be non-zero. For example, a span of 0.01 with card 300 and map 1200 gives an
	 * offset of 0.0025, which puts the extra point 0.005 below the south edge.
	 */
	fun getBoundsForUserAndNextPartOfRouteWithExtraLatLng(userLocation: GeoPoint, routePolyline: Polyline, dummyCardHeight: Double, mapHeight: Double): LatLngBounds {
		val boundsForUserAndNextPartOfRoute = getBoundsForUserAndNextPartOfRoute(userLocation, routePolyline)

		val northWest = boundsForUserAndNextPartOfRoute.northeast
		val northLat = northWest.latitude
		val southEast = boundsForUserAndNextPartOfRoute.southwest
		val southLat = southEast.latitude
		val southLng = southEast.longitude
		// The two northeast longitude terms cancel, so this is the southwest longitude, and every
		// added point sits on that meridian.
		val center = southLng - northWest.longitude + northWest.longitude

		val diff: Double = northLat - southLat

		val latOffsetForMapHeight = (dummyCardHeight / mapHeight) * diff
		val extraLat = southLat - latOffsetForMapHeight - latOffsetForMapHeight
		val extraLatLng = LatLng(extraLat, center)

		var additionalNorth: LatLng? = null
		var additionalSouth: LatLng? = null
		var shouldAdditionalLatLng = false

		// When the latitude span is below this fixed minimum, a quarter of the shortfall is added
		// above the north edge and below the extended southern point. For example, a span of 0.003
		// adds about 0.000579 on each side.
		if (diff < 0.00531470000000425) {
			shouldAdditionalLatLng = true
			val enlargementPerSide = (0.00531470000000425 - diff) / 4
			additionalNorth = LatLng(northLat + enlargementPerSide, center)
			additionalSouth = LatLng(extraLat - enlargementPerSide, center)
		}

		val boundsBuilder = LatLngBounds.Builder()
		val routeRect = routeRectForUserLocation(userLocation, routePolyline)
		boundsBuilder.include(LatLng(routeRect.latitude, routeRect.longitude))
		boundsBuilder.include(LatLng(userLocation.latitude, userLocation.longitude))
		boundsBuilder.include(extraLatLng)

		if (shouldAdditionalLatLng) {
			boundsBuilder.include(additionalNorth!!)
			boundsBuilder.include(additionalSouth!!)
		}

		return boundsBuilder.build()
	}

	fun getBoundsForUserAndNextPartOfRoute(userLocation: GeoPoint, routePolyline: Polyline): LatLngBounds {
		val boundsBuilder = LatLngBounds.Builder()
		val routeRect = routeRectForUserLocation(userLocation, routePolyline)
		boundsBuilder.include(LatLng(routeRect.latitude, routeRect.longitude))
		boundsBuilder.include(LatLng(userLocation.latitude, userLocation.longitude))
		return boundsBuilder.build()
	}

	// Point about 1000 m along the route from the user, or the route's last point if the route is shorter
	private fun routeRectForUserLocation(userLocation: GeoPoint, routePolyline: Polyline): GeoPoint {
		val rectStop = 1000
		var distanceCounter = 0
		// The first segment runs from the user to the first route point.
		var lastLocation = userLocation
		var routeRect: GeoPoint? = null
		for (point in routePolyline.points) {
			if (distanceCounter >= rectStop) {
				break
			}
			val pointToGeo = LatLngPoint(point.latitude, point.longitude)
			val delta = lastLocation.distanceTo(pointToGeo).meters
			// A segment that would pass 1000 m is cut at the remaining distance, and setting the
			// counter to 1000 ends the loop at the next point. For example, after 600 m, a 500 m
			// segment yields the point 400 m along it. Otherwise the segment length is added
			// truncated to whole meters.
			if (distanceCounter + delta > rectStop) {
				routeRect = coordinateWithDistance((rectStop - distanceCounter).toDouble(), lastLocation, pointToGeo)
				distanceCounter = rectStop
			} else {
				distanceCounter += delta.toInt()
			}
			lastLocation = pointToGeo
		}
		// A route of 1000 m or less uses its last point. An empty polyline makes this index -1 and
		// throws.
		if (routeRect == null) {
			val mypoint = routePolyline.points[routePolyline.points.size - 1]
			routeRect = LatLngPoint(mypoint.latitude, mypoint.longitude)
		}
		return routeRect
	}

	// Point at the given distance from fromLocation, heading towards toLocation
	private fun coordinateWithDistance(distance: Double, fromLocation: GeoPoint, toLocation: GeoPoint): GeoPoint? {
		// The bearing is taken as degrees. This is the spherical destination formula: distance
		// over the radius gives the angular distance, which moves the start point along the
		// bearing.
		val initialDirection = fromLocation.bearingTo(toLocation)
		val distRatio = distance / 6372797.560856
		val latitudeRad = Math.toRadians(fromLocation.latitude)
		val longitudeRad = Math.toRadians(fromLocation.longitude)
		val localRad = Math.toRadians(initialDirection.toDouble())

		val newLatRad = Math.asin(
				Math.sin(latitudeRad) * Math.cos(distRatio) +
						Math.cos(latitudeRad) * Math.sin(distRatio) * Math.cos(localRad))
		val newLngRad = longitudeRad + Math.atan2(
				Math.sin(localRad) * Math.sin(distRatio) * Math.cos(latitudeRad),
				Math.cos(distRatio) - Math.sin(latitudeRad) * Math.sin(newLatRad))

		return LatLngPoint(
				Math.toDegrees(newLatRad),
				Math.toDegrees(newLngRad)
		)
	}

	/**
	 * Mutates the given polyline so it starts at the point nearest the user, dropping the points
	 * before it, but only when that point is under 100 m away. Otherwise, including for an empty
	 * polyline, it returns null and leaves the polyline unchanged.
	 */
	fun adjustRouteIfPossible(userLocation: GeoPoint, polyline: Polyline): Polyline? {
		val size = polyline.points.size

		val indexAndDistance = closestDistanceIndex(polyline.points, userLocation)

		val startIndex = indexAndDistance.first

		if (startIndex != -1 && indexAndDistance.second < 100.0) {
			val newPoints = polyline.points.subList(startIndex, size)
			Preconditions.checkNotNull(newPoints, "points must not be null")
			// A RemoteException from setting the points is rethrown as the unchecked
			// RuntimeRemoteException.
			try {
				polyline.points = newPoints
				return polyline
			} catch (e: RemoteException) {
				throw RuntimeRemoteException(e)
			}
		}

		return null
	}

	/**
	 * Linear scan in which the strict comparison keeps the first index on ties. An empty list
	 * returns -1 with Int.MAX_VALUE as the distance, which the caller's -1 check rejects.
	 */
	private fun closestDistanceIndex(coordinates: List<LatLng>, inRelationToLocation: GeoPoint): Pair<Int, Double> {
		var closestDistance = Integer.MAX_VALUE.toDouble()
		val lastIndex = coordinates.size - 1
		var returnedIndex = -1

		for (i in 0..lastIndex) {
			val it = coordinates[i]
			val distance = inRelationToLocation.distanceTo(LatLngPoint(it.latitude, it.longitude)).meters

			if (distance < closestDistance) {
				returnedIndex = i
				closestDistance = distance
			}
		}

		return Pair(returnedIndex, closestDistance)
	}

	fun getBoundsInRegardToUserAndVehicles(userLocation: GeoPoint, vehicles: List<MapParkingVehicle>): LatLngBounds {
		val prBound = getBoundsUserCenter(userLocation)
		val northWest = prBound.southwest
		val latNorth = northWest.latitude
		val lngWest = northWest.longitude
		val southEast = prBound.northeast
		val lngEast = southEast.longitude
		val latSouth = southEast.latitude

		// The bounds from getBoundsUserCenter have equal corners, so both latitudes equal the
		// user's latitude and this center reduces to the user's longitude.
		val center = lngEast + (lngWest - lngEast)

		// The points sit at user latitude minus the offset, plus the offset and minus twice the
		// offset. For user latitude 55.0 these are about 54.99602, 55.00398 and 54.99204. Vehicles
		// with a null location are skipped.
		val latOffsetForMapHeight = 0.003977607024790923
		val northEast = LatLng(latNorth - latOffsetForMapHeight, center)
		val southWest = LatLng(latSouth + latOffsetForMapHeight, center)
		val northWestOffset = LatLng(latNorth - 2 * latOffsetForMapHeight, center)
		val northWestWithGeolocation = LatLng(userLocation.latitude, userLocation.longitude)

		val boundsBuilder = LatLngBounds.Builder()
		boundsBuilder.include(northWestWithGeolocation)
		for (vehicle in vehicles) {
			val geoPoint = vehicle.location
			if (geoPoint != null) {
				boundsBuilder.include(LatLng(geoPoint.latitude, geoPoint.longitude))
			}
		}
		boundsBuilder.include(northEast)
		boundsBuilder.include(southWest)
		boundsBuilder.include(northWestOffset)
		return boundsBuilder.build()
	}

	// Bounds containing only the user's location
	fun getBoundsUserCenter(userLocation: GeoPoint): LatLngBounds {
		val lat = userLocation.latitude
		val lng = userLocation.longitude
		val p = LatLng(lat, lng)

		var minLatitude = Double.POSITIVE_INFINITY
		var maxLatitude = Double.NEGATIVE_INFINITY
		var minLongitude = Double.NaN
		var maxLongitude = Double.NaN

		Preconditions.checkNotNull(p, "point must not be null")

		// we want the smallest window of latitudes containing the ones of the points
		minLatitude = Math.min(minLatitude, p.latitude)
		maxLatitude = Math.max(maxLatitude, p.latitude)

		// we want the smallest interval containing the longitudes of the points
		val pLong = p.longitude
		// minLongitude starts as NaN, so the user's longitude becomes both ends.
		if (java.lang.Double.isNaN(minLongitude)) {
			minLongitude = pLong // new interval
			maxLongitude = pLong
		} else if (if (minLongitude <= maxLongitude)
				!(minLongitude <= pLong && pLong <= maxLongitude) else !(minLongitude <= pLong || pLong <= maxLongitude)) {
			if (AngleMath.wrappedDifference(minLongitude, pLong, 360.0, 360.0)
					< AngleMath.wrappedDifference(pLong, maxLongitude, 360.0, 360.0)) {
				minLongitude = pLong
			} else {
				maxLongitude = pLong
			}
		}

		Preconditions.checkState(!java.lang.Double.isNaN(minLongitude), "no included points")
		return LatLngBounds(LatLng(minLatitude, minLongitude), LatLng(maxLatitude, maxLongitude))
	}

	/**
	 * Builds the same layout as getBoundsInRegardToUserAndVehicles, with the station in place of
	 * the vehicles. A null stationLocation throws NullPointerException at the !!.
	 */
	fun getBoundsUserCenterWithRegardToInfoCard(userLocation: GeoPoint, stationLocation : LatLng?): LatLngBounds {
		val bound = getBoundsUserCenter(userLocation)
		val northWest = bound.southwest
		val latNorth = northWest.latitude
		val lngWest = northWest.longitude
		val southEast = bound.northeast
		val lngEast = southEast.longitude
		val latSouth = southEast.latitude

		val center = lngEast + (lngWest - lngEast)

		val latOffsetForMapHeight = 0.003977607024790923
		val northEast = LatLng(latNorth - latOffsetForMapHeight, center)
		val southWest = LatLng(latSouth + latOffsetForMapHeight, center)
		val northWestOffset = LatLng(latNorth - 2 * latOffsetForMapHeight, center)
		val northWestwithGeolocation = LatLng(userLocation.latitude, userLocation.longitude)

		val boundsBuilder = LatLngBounds.Builder()
		boundsBuilder.include(northWestwithGeolocation)
		boundsBuilder.include(stationLocation!!)
		boundsBuilder.include(northEast)
		boundsBuilder.include(southWest)
		boundsBuilder.include(northWestOffset)
		return boundsBuilder.build()
	}

	/**
	 * Returns the smallest box containing four hard-coded points.
	 */
	fun getBoundsDenmark(): LatLngBounds {
		val copenhagen = LatLng(55.6268, 12.6881)
		val northDenmark = LatLng(57.7529, 10.6233)
		val midDenmark = LatLng(54.7712, 9.2439)
		val southDenmark = LatLng(55.5718, 8.0630)

		val boundsBuilder = LatLngBounds.Builder()

		boundsBuilder.include(northDenmark)
		boundsBuilder.include(southDenmark)
		boundsBuilder.include(midDenmark)
		boundsBuilder.include(copenhagen)

		return boundsBuilder.build()
	}
}
