/*
 * Fixed raw parkingType strings, one singleton object per parking kind.
 */
package dk.brarono.parkingkit.entities.areas

sealed class ParkingAreaParkingType(val rawValue: String) {
    object street : ParkingAreaParkingType("gade")
    object house : ParkingAreaParkingType("hus")
    object basement : ParkingAreaParkingType("kaelder")
}
