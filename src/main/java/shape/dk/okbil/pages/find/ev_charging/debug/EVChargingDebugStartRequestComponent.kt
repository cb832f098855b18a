/*
 * Answers charging start requests with promises that are already resolved, without making any
 * backend call. Every argument is ignored, and each call returns two freshly generated random UUID
 * strings, so no two starts share identifiers.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVIdentifier
import java.util.UUID
import app.actions.PromiseFactory
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStarted
import torsaria.flowcomponents.station.pump.PaymentMethodType

class EVChargingDebugStartRequestComponent : EVChargingStartRequestComponentProtocol {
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
		val promise = PromiseFactory.newPromise<EVChargingStarted, EVChargingStartRequestError, Unit>(
            "performing debug charging start receipt request"
		)

		// The promise is resolved before it is returned, and this code never fails it with an
		// EVChargingStartRequestError.
		promise.returnValue(
			EVChargingStarted(
                UUID.randomUUID().toString(),
                UUID.randomUUID().toString()
            )
        )

		return promise
	}

	override fun startChargingMobilePay(
		chargingToken: String,
		mobilePayTransactionId: String
	): Promise<EVChargingStarted, EVChargingStartRequestError, Unit> {
		// The promise is built directly here, without the description string that startCharging
		// passes to PromiseFactory.
		val promise = Promise<EVChargingStarted, EVChargingStartRequestError, Unit>()

		promise.returnValue(
			EVChargingStarted(
                UUID.randomUUID().toString(),
                UUID.randomUUID().toString()
            )
        )

		return promise
	}
}
