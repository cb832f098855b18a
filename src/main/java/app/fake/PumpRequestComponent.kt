/*
 * Answers pump open and close requests with canned results instead of contacting a station. Each
 * method creates a Promise, hands the work to the component's async and returns the promise at
 * once, so callers see the outcome only when returnValue is called later. Closing and the
 * MobilePay and payment-card opens go through FakeStationCloseTask or FakeOpenPumpTask. Each of
 * these tasks gets the ids, the promise and a trailing integer. The gift-card and GarnoLor opens
 * log and resolve the promise themselves after one second. No state is kept between calls.
 */
package app.fake

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.ClosePumpResponse
import torsaria.flowcomponents.station.pump.OpenPumpResponse
import torsaria.flowcomponents.station.pump.PumpRequestComponentInterface
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.TimeInterval
import logging.Logger2
import java.util.Date

class PumpRequestComponent : Component(), PumpRequestComponentInterface {
    override fun closePump(
        stationId: Int,
        targetId: Int,
        paymentMethodToken: String
    ): Promise<ClosePumpResponse, PumpRequestError, Unit> {
        val promise = Promise<ClosePumpResponse, PumpRequestError, Unit>()
        // paymentMethodToken is not forwarded, and targetId fills the task's second slot.
        // WashRequestComponent2.stopWash uses the same task with 1 as the last argument, where
        // this passes 0.
        async(FakeStationCloseTask(stationId, targetId, promise, 0))
        return promise
    }

    override fun openPump(
        stationId: Int,
        pumpId: Int,
        mobilePayToken: String,
        mobilePayOrderID: String,
        mobilePayTransactionID: String,
        dradaZaId: Int?,
        bradaRaId: Int?
    ): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        val promise = Promise<OpenPumpResponse, PumpRequestError, Unit>()
        // Only the ids and the promise reach the task; the MobilePay token, order id and
        // transaction id are dropped. This overload passes 1, and the payment-card overload below
        // passes 0.
        async(FakeOpenPumpTask(stationId, pumpId, dradaZaId, bradaRaId, promise, 1))
        return promise
    }

    override fun openPump(
        stationId: Int,
        pumpId: Int,
        paymentCardToken: String,
        pincode: String,
        dradaZaId: Int?,
        bradaRaId: Int?
    ): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        val promise = Promise<OpenPumpResponse, PumpRequestError, Unit>()
        // paymentCardToken and pincode are not forwarded.
        async(
            FakeOpenPumpTask(
                stationId,
                pumpId,
                dradaZaId,
                bradaRaId,
                promise,
                0
            )
        )
        return promise
    }

    override fun openPump(
        stationId: Int,
        pumpId: Int,
        okGiftCardToken: String,
        dradaZaId: Int?
    ): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        val promise = Promise<OpenPumpResponse, PumpRequestError, Unit>()
        // The gift card token is dropped; this overload answers here rather than through
        // FakeOpenPumpTask.
        async {
            Logger2.e("[FakePumpRequestComponent] [openPump] [Giftcard] stationID = $stationId, pumpID = $pumpId, dradaZaID = $dradaZaId")
            // Blocks for one second before the promise is resolved; an interruption propagates and
            // the promise is never resolved in that case.
            Thread.sleep(1000L)
            // availablePump is called after the sleep, so the expiry lands about 721 seconds after
            // the request: one second of sleep plus 720000 ms.
            promise.returnValue(availablePump())
        }
        return promise
    }

    override fun openPump(
        stationId: Int,
        pumpId: Int,
        garnoLorToken: String,
        pincode: String,
        vatPlanId: Int?,
        vehicleLicensePlate: String?,
        bradaRaId: Int?
    ): Promise<OpenPumpResponse, PumpRequestError, Unit> {
        val promise = Promise<OpenPumpResponse, PumpRequestError, Unit>()
        async {
            // garnoLorToken and pincode are unused; the optional ids and the plate are only
            // logged.
            Logger2.error("[FakePumpRequestComponent] [openPump] [ExemplaCard] stationID = $stationId, pumpID = $pumpId, odometer = $vatPlanId, vehicle = $vehicleLicensePlate, dradaZaID = $bradaRaId")
            // Waits one second before resolving the promise; an interruption propagates and the
            // promise is never resolved.
            Thread.sleep(1000L)
            promise.returnValue(availablePump())
        }
        return promise
    }

    /**
     * Always reports the pump as available, with TimeInterval(2000) and an expiry 720000 ms (12
     * minutes) after now.
     */
    private fun availablePump() = OpenPumpResponse(
        OpenPumpResponse.TransactionStatus.available(0, TimeInterval(2000), Date(Date().time + 720000), "")
    )
}
