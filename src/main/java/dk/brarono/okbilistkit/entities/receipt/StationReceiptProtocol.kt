package dk.brarono.okbilistkit.entities.receipt

/**
 * A receipt of a purchase at a station, which names the station, its address and the product.
 */
interface StationReceiptProtocol : ReceiptProtocol {
    var stationName: String
    var addressLine1: String
    var addressLine2: String
    var product: String
}
