/*
 * Contract for one function that returns the stations cache key as a String.
 */
package dk.brarono.evchargingkit.models.stations.cache

interface EVChargingStationsCacheKeyProtocol {
    fun evChargingStationsCacheKey(): String
}
