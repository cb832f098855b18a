/*
 * Payment-card start-wash request with token and pincode; base arguments are positional, so their
 * order must match StartWashRequestV2's constructor.
 */
package torsaria.flowcomponents.station.wash.http

class StartWashPaymentCardRequest(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        val paymentCardToken: String,
        val pincode: String,
        isUndercarriageRinseDisabled: Boolean,
        dradaZaID: Int?
) : StartWashRequestV2(stationID, carwashId, productId, isUndercarriageRinseDisabled, dradaZaID)
