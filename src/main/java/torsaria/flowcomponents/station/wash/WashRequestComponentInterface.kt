/*
 * Contract for starting a car wash with one of four payment methods and for stopping it; each call
 * returns a promise that resolves with a start or stop response or rejects with the pump's
 * PumpRequestError.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.PumpRequestError

interface WashRequestComponentInterface {
    fun startWashPaymentCard(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        paymentCardToken: String,
        pincode: String,
        dradaZaID: Int?,
        isUndercarriageRinseDisabled: Boolean,
    ): Promise<StartWashResponse, PumpRequestError, Unit>

    /**
     * Unlike the other starts, this one takes a VelteTec licence plate check flag and optional
     * odometer and vehicle values.
     */
    fun startWashGarnoLor(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        garnoLorToken: String,
        pincode: String,
        dradaZaID: Int?,
        shouldCheckVelteTecLicensePlate: Boolean,
        isUndercarriageRinseDisabled: Boolean,
        odometer: Int?,
        vehicle: String?,
    ): Promise<StartWashResponse, PumpRequestError, Unit>

    /**
     * Like the MobilePay start, this takes no pincode, unlike the card and GarnoLor starts.
     */
    fun startWashOKGiftCard(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        dradaZaID: Int?,
        okGiftCardToken: String,
        isUndercarriageRinseDisabled: Boolean,
    ): Promise<StartWashResponse, PumpRequestError, Unit>

    fun startWashMobilePay(
        stationID: Int,
        carwashId: Int,
        productId: Int,
        mobilePayToken: String,
        mobilePayOrderID: String,
        dradaZaID: Int?,
        mobilePayTransactionID: String,
        isUndercarriageRinseDisabled: Boolean,
    ): Promise<StartWashResponse, PumpRequestError, Unit>

    /**
     * Stopping needs the running wash's transaction id and a payment method token, not a product
     * id.
     */
    fun stopWash(
        stationID: Int,
        carwashId: Int,
        transactionId: Int,
        paymentMethodToken: String,
    ): Promise<StopWashResponse, PumpRequestError, Unit>
}
