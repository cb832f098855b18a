/*
 * Holds a vehicle's position as a latitude and longitude pair of doubles.
 */
package dk.brarono.parkingkit.entities

data class VehicleLocationPoint(val latitude: Double, val longitude: Double)
