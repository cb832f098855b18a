package torsaria.definitions

/**
 * A product bought at a station: a pump or a wash, shown to the user under displayID.
 */
interface StationProduct : PurchaseProduct<Int> {
    val stationID: Int
    val displayID: Int
}
