package dk.brarono.okarrivalkit.publics

import app.actions2.LocationMessageRequest
import streams.ArrivalStream

/**
 * Protocol for handling the arrived logic
 *
 * @see ArrivalConfiguration
 * @see Arrival
 */
interface ArrivalComponentProtocol {

    /**
     * Starts listeners based on the given configuration.
     */
    fun configure()

    /**
     * Updates the listeners based on the given configuration.
     */
    fun update(pointsOfInterest: List<PointOfInterest>, configuredFor: PointOfInterestKey)

    /**
     * Emits an Arrival per location request; failures surface as Exception, wider than the
     * provider's IOException.
     */
    val stream: ArrivalStream<LocationMessageRequest, Exception, Arrival>
}
