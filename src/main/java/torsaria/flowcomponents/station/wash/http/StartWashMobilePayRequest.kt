/*
 * Start-wash request for MobilePay, adding token, transaction ID and order ID to the version-2
 * base, which, unlike the V4 requests, takes no license-plate check flag.
 */
package torsaria.flowcomponents.station.wash.http

class StartWashMobilePayRequest(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        val mobilePayToken: String,
        val mobilePayTransactionID: String,
        val mobilePayOrderID: String,
        isUndercarriageRinseDisabled: Boolean,
        dradaZaID: Int?
) : StartWashRequestV2(
    stationID = stationID,
    carwashId = carwashId,
    productId = productId,
    isUndercarriageRinseDisabled = isUndercarriageRinseDisabled,
    dradaZaID = dradaZaID
)
