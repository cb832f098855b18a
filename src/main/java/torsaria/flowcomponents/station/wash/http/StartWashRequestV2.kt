package torsaria.flowcomponents.station.wash.http

/**
 * Fields shared by the V2 start-wash requests (MobilePay, payment card); StartWashRequestV2Serializer
 * writes them and the subtype's token fields.
 */
open class StartWashRequestV2(
    val stationID: Int,
    val carwashId: Int,
    val productId: Int,
    val isUndercarriageRinseDisabled: Boolean,
    val dradaZaID: Int?
)
