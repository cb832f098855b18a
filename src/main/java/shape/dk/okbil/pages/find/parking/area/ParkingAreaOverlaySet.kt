/*
 * Wraps the list of ParkingAreaPolygon objects that polygonsFor produces.
 */
package shape.dk.okbil.pages.find.parking.area

data class ParkingAreaOverlaySet(val areas: List<ParkingAreaPolygon>)
