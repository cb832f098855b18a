/*
 * Identifies a vehicle by its string id.
 */
package torsaria.flowcomponents

data class Vehicle(val id: String)
