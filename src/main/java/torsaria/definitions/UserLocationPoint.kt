/*
 * Holds a user's position as a latitude/longitude pair, compared by value.
 */
package torsaria.definitions

data class UserLocationPoint(
    val latitude: Double,
    val longitude: Double
)
