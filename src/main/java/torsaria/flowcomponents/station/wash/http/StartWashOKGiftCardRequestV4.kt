/*
 * Gift-card start-wash request on the version-4 base; pincode defaults to an empty string and the
 * license-plate check to true, while odometer and vehicle are left to the base defaults.
 */
package torsaria.flowcomponents.station.wash.http

class StartWashOKGiftCardRequestV4(
    stationID: Int,
    carwashId: Int,
    productId: Int,
    val okGiftCardToken: String,
    val pincode: String = "",
    isUndercarriageRinseDisabled: Boolean,
    dradaZaID: Int?,
    shouldCheckVelteTecLicensePlate: Boolean = true
) : StartWashRequestV4(
    stationID = stationID,
    carwashId = carwashId,
    productId = productId,
    isUndercarriageRinseDisabled = isUndercarriageRinseDisabled,
    dradaZaID = dradaZaID,
    shouldCheckVelteTecLicensePlate = shouldCheckVelteTecLicensePlate
)
