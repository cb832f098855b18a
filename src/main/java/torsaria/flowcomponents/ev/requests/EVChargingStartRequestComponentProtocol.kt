/*
 * Contract for starting a charging session in one of two ways: from charger, connector, price and
 * payment details, or from a charging token and a MobilePay transaction id. Both promise an
 * EVChargingStarted or an EVChargingStartRequestError.
 */
package torsaria.flowcomponents.ev.requests

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVIdentifier
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface EVChargingStartRequestComponentProtocol {
    fun startCharging(
        chargerId: EVIdentifier,
        connectorId: Int,
        priceId: Int,
        priceVersion: String,
        garnoLorToken: String,
        pincode: String,
        odometer: Int?,
        vehicle: String?,
        dradaZaId: Int?,
        bradaRaId: Int?,
        paymentMethodType: PaymentMethodType
    ): Promise<EVChargingStarted, EVChargingStartRequestError, Unit>

    fun startChargingMobilePay(
        chargingToken: String,
        mobilePayTransactionId: String
    ): Promise<EVChargingStarted, EVChargingStartRequestError, Unit>
}
