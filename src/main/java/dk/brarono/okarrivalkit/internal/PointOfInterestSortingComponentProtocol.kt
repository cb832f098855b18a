package dk.brarono.okarrivalkit.internal

import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import app.actions2.LocationMessageRequest
import app.util.date.ObservableStream

/**
 * Protocol for handling sorting of incomming points of interests.
 */
interface PointOfInterestSortingComponentProtocol {

    /**
     * Starts the listeners based on the given configuration.
     */
    fun configure()

    /**
     * Updates the listeners with the latest list of points of interests.
     */
    fun update(pointsOfInterest: List<PointOfInterest>, configuredFor: PointOfInterestKey)

    /**
     * Stream keyed by location requests that emits lists of nearby points of interest or fails
     * with an Exception.
     */
    val stream: ObservableStream<LocationMessageRequest, Exception, List<NearbyPointOfInterest>>
}
