/*
 * Routes each EV charging start request to one of two implementations of the same protocol: the
 * emulator when EVEmulatorState.isEmulating is true, the normal one otherwise. The flag is read on
 * every call, so flipping it changes where the next request goes without rebuilding the wrapper.
 * Both methods call waitForResult on the chosen implementation's promise. They then pass that
 * result into a new promise that they return. Unlike the stop wrapper, no async block is used
 * here, so the calling thread does the waiting.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVIdentifier
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStarted
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Both delegates are held for the wrapper's whole lifetime. The choice between them is made per
 * call, never at construction.
 */
class EVChargingDebugStartRequestComponentWrapper(
    private val emulator: EVChargingStartRequestComponentProtocol,
    private val normal: EVChargingStartRequestComponentProtocol
) : Component(), EVChargingStartRequestComponentProtocol {
    override fun startCharging(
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
    ): Promise<EVChargingStarted, EVChargingStartRequestError, Unit> {
        // A new promise is returned rather than the delegate's own, so the caller only ever sees
        // this wrapper's promise.
        val promise = Promise<EVChargingStarted, EVChargingStartRequestError, Unit>()
        
        // Only this flag decides the route. Every argument is forwarded unchanged and in the same
        // order to whichever delegate is picked.
        if (EVEmulatorState.isEmulating) {
            promise.returnResult(emulator.startCharging(
                chargerId, connectorId, priceId, priceVersion,
                garnoLorToken, pincode, odometer, vehicle, dradaZaId, bradaRaId, paymentMethodType
            ).waitForResult())
            
        } else {
            promise.returnResult(normal.startCharging(
                chargerId, connectorId, priceId, priceVersion,
                garnoLorToken, pincode, odometer, vehicle, dradaZaId, bradaRaId, paymentMethodType
            ).waitForResult())
        }
        
        return promise
    }

    /**
     * Uses the same routing rule as startCharging, but only the charging token and the MobilePay
     * transaction id are forwarded.
     */
    override fun startChargingMobilePay(chargingToken: String, mobilePayTransactionId: String): Promise<EVChargingStarted, EVChargingStartRequestError, Unit> {
        val promise = Promise<EVChargingStarted, EVChargingStartRequestError, Unit>()
        
        if (EVEmulatorState.isEmulating) {
            promise.returnResult(emulator.startChargingMobilePay(
                chargingToken, mobilePayTransactionId).waitForResult())
            
        } else {
            promise.returnResult(normal.startChargingMobilePay(
                chargingToken, mobilePayTransactionId).waitForResult())
        }
        
        return promise
    }
}
