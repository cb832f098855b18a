/*
 * Request data written by StartWashRequestV4Serializer; it is open so the subtypes that serializer
 * checks can add payment fields.
 */
package torsaria.flowcomponents.station.wash.http

open class StartWashRequestV4(
    val stationID: Int,
    val carwashId: Int,
    val productId: Int,
    val isUndercarriageRinseDisabled: Boolean,
    val dradaZaID: Int?,
    val shouldCheckVelteTecLicensePlate: Boolean? = false,
    val odometer: Int? = null,
    val vehicle: String? = null
)
