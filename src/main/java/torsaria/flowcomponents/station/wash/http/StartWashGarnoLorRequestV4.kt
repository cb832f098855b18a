/*
 * Request body for starting a wash paid with a GarnoLor token: adds the token and pincode to the
 * version-4 start fields, and forwards the rest, including the nullable odometer and vehicle,
 * unchanged to StartWashRequestV4.
 */
package torsaria.flowcomponents.station.wash.http

class StartWashGarnoLorRequestV4(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        val garnoLorToken: String,
        val pincode: String,
        isUndercarriageRinseDisabled: Boolean,
        dradaZaID: Int?,
        shouldCheckVelteTecLicensePlate: Boolean?,
        odometer: Int?,
        vehicle: String?
) : StartWashRequestV4(
    stationID = stationID,
    carwashId = carwashId,
    productId = productId,
    isUndercarriageRinseDisabled = isUndercarriageRinseDisabled,
    dradaZaID = dradaZaID,
    shouldCheckVelteTecLicensePlate = shouldCheckVelteTecLicensePlate,
    odometer = odometer,
    vehicle = vehicle
)
