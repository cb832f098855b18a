/*
 * Reports payment authorizations for parking, pump and wash to the shared PaymentComponent as
 * PaymentAuthorizationAction values built from ReceiptState, imported as PaymentAuthorization.
 * Each call takes the value out of the Result and turns the payment method into a card kind with
 * cardKindOfType. The PaymentComponent instance is passed as the receiver through run.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.ReceiptState as PaymentAuthorization
import app.parking.payment2.PaymentComponent.Action.PaymentAuthorizationAction
import app.utils.cardKindOfType
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.definitions.PaymentAuthorizationError
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProductSelection

class PaymentAuthorizationTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), PaymentAuthorizationTrackingProviderInterface {
	override fun trackParkingPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>) {
		// When getValue() yields null, the let block is skipped and no action is sent.
		paymentMethodTypeResult.getValue()?.let { it ->
			PaymentComponent.instance.run {
				sendAction(PaymentAuthorizationAction(PaymentAuthorization.Parking(cardKindOfType(this, it)))) }
		}
	}

	override fun trackPumpPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>) {
		paymentMethodTypeResult.getValue()?.let { it ->
			PaymentComponent.instance.run {
				sendAction(PaymentAuthorizationAction(PaymentAuthorization.Pump(cardKindOfType(this, it)))) }
		}
	}

	override fun trackWashPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>, washProductSelection: WashProductSelection) {
		paymentMethodTypeResult.getValue()?.let { it ->
			PaymentComponent.instance.run {
				// Commas in the wash price become dots, so "12,50" is sent as "12.50"; the product
				// name goes through unchanged.
				sendAction(PaymentAuthorizationAction(PaymentAuthorization.Wash(cardKindOfType(this, it), washProductSelection.washProduct.name,
						washProductSelection.washProduct.price.replace(",", ".")))) }
		}
	}
}
