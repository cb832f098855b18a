/*
 * Contract for making a start component for an optional location; ParkingStartComponentFactory
 * implements it.
 */
package app.parking

import app.actions2.GeoPoint
import torsaria.flowcomponents.ParkingStartComponentProtocol

interface ParkingStartComponentFactoryProtocol {
    fun createStartComponent(location: GeoPoint?): ParkingStartComponentProtocol
}
