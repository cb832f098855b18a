/*
 * Fakes wash start and stop. Each method makes a Promise, hands a task to the component's async
 * and returns the promise immediately, to be resolved later. The four start variants all use
 * FakeStartWashTask with stationId, carwashId and productId, plus an integer that differs per
 * payment method: 0 GarnoLor, 1 payment card, 2 MobilePay, 3 OK gift card. Tokens, pincodes, plan
 * ids, plate and the heated-form and gift-card flags never reach the task. Failures are typed as
 * PumpRequestError, the same error type the pump component uses.
 */
package app.fake

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.PumpRequestError
import torsaria.flowcomponents.station.wash.StartWashResponse
import torsaria.flowcomponents.station.wash.StopWashResponse
import torsaria.flowcomponents.station.wash.WashRequestComponentInterface

class WashRequestComponent2 : Component(), WashRequestComponentInterface {
    override fun startWashMobilePay(
        stationId: Int,
        carwashId: Int,
        productId: Int,
        mobilePayToken: String,
        mobilePayOrderID: String,
        bradaRaId: Int?,
        mobilePayTransactionID: String,
        isGiftCard: Boolean
    ): Promise<StartWashResponse, PumpRequestError, Unit> {
        val promise = Promise<StartWashResponse, PumpRequestError, Unit>()
        // Passes 2; bradaRaId and all MobilePay fields are dropped.
        async(
            FakeStartWashTask(
                stationId,
                carwashId,
                productId,
                promise,
                2,
            )
        )
        return promise
    }

    override fun startWashGarnoLor(
        stationId: Int,
        carwashId: Int,
        productId: Int,
        garnoLorToken: String,
        pincode: String,
        discountPlanId: Int?,
        hasHeatedForm: Boolean,
        isGiftCard: Boolean,
        vatPlanId: Int?,
        vehicleLicensePlate: String?,
    ): Promise<StartWashResponse, PumpRequestError, Unit> {
        val promise = Promise<StartWashResponse, PumpRequestError, Unit>()
        // Passes 0; discountPlanId, vatPlanId and vehicleLicensePlate are dropped as well.
        async(
            FakeStartWashTask(
                stationId,
                carwashId,
                productId,
                promise,
                0,
            )
        )
        return promise
    }

    override fun startWashOKGiftCard(
        stationId: Int,
        carwashId: Int,
        productId: Int,
        bradaRaId: Int?,
        okGiftCardToken: String,
        isGiftCard: Boolean
    ): Promise<StartWashResponse, PumpRequestError, Unit> {
        val promise = Promise<StartWashResponse, PumpRequestError, Unit>()
        // Passes 3; okGiftCardToken and bradaRaId are dropped.
        async(
            FakeStartWashTask(
                stationId,
                carwashId,
                productId,
                promise,
                3,
            )
        )
        return promise
    }

    override fun startWashPaymentCard(
        stationId: Int,
        carwashId: Int,
        productId: Int,
        paymentCardToken: String,
        pincode: String,
        bradaRaId: Int?,
        isGiftCard: Boolean
    ): Promise<StartWashResponse, PumpRequestError, Unit> {
        val promise = Promise<StartWashResponse, PumpRequestError, Unit>()
        // Passes 1.
        async(
            FakeStartWashTask(
                stationId,
                carwashId,
                productId,
                promise,
                1,
            )
        )
        return promise
    }

    override fun stopWash(
        stationId: Int,
        pumpId: Int,
        targetId: Int,
        paymentMethodToken: String
    ): Promise<StopWashResponse, PumpRequestError, Unit> {
        val promise = Promise<StopWashResponse, PumpRequestError, Unit>()
        // Reuses the close task from PumpRequestComponent.closePump, with pumpId in the slot that
        // closePump fills with targetId, and 1 where closePump passes 0. targetId and the token
        // are unused here.
        async(FakeStationCloseTask(stationId, pumpId, promise, 1))
        return promise
    }
}
