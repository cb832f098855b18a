package torsaria.flowcomponents

/**
 * A ledger item of a purchase at a station: a pump or a wash.
 */
interface StationActivityLedgerItemInterface : ActivityLedgerItemInterface {
    val activityLedgerProductID: Int
    val activityLedgerStationID: Int
}
