/*
 * Forwards charging lifecycle events to the shared PaymentComponent as ChargingAction values built
 * from ReceiptFailureState, imported as Charging. Completed, started, stopped and free-charge
 * calls send at once. The error calls first ask the ErrorMessageProvider for a message and send a
 * failure action with that message's text from the onValue callback, run through executor. Payment
 * method types become a card kind through cardKindOfType, checked against the same
 * PaymentComponent instance.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState as Charging
import app.parking.payment2.PaymentComponent.Action.ChargingAction
import app.parking.payment2.PaymentComponent.Action.FreeChargeStarted
import app.parking.payment2.PaymentComponent.Event.FreeChargeScreen
import app.utils.cardKindOfType
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptError
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ChargingTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), EVChargingTrackingProtocol {

	override fun trackChargeCompleted() {
		PaymentComponent.instance.sendAction(
				ChargingAction(Charging.Completed))
	}

	override fun trackChargeReceiptError(error: EVQuickReceiptError) {
		// The failure action is built inside the onValue callback and carries the resolved
		// message's text, not the raw error.
		dispatcher.getErrorMessage<EVQuickReceiptError, EVQuickReceiptError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(ChargingAction(Charging.ReceiptFailure(message.message))) }, executor)
	}

	override fun trackChargeStarted(transactionID: String, paymentMethodType: PaymentMethodType) {
		PaymentComponent.instance.sendAction(ChargingAction(
				Charging.Start(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType))))
	}

	override fun trackChargeStartError(paymentMethodType: PaymentMethodType?, error: TransactionError) {
		// With a null payment method type the message is still looked up, but no action is sent,
		// because StartFailure needs a card kind.
		dispatcher.getErrorMessage<TransactionError, TransactionError>(error).onValue({ message ->
			paymentMethodType?.let { PaymentComponent.instance.sendAction(ChargingAction(
					Charging.StartFailure(cardKindOfType(PaymentComponent.instance, it), message.message))) } }, executor)
	}

	override fun trackFreeChargeScreen() {
		// The free-charge screen goes out as an event through sendEvent, not as an action like the
		// other calls here.
		PaymentComponent.instance.sendEvent(FreeChargeScreen)
	}

	override fun trackFreeChargeStarted() {
		PaymentComponent.instance.sendAction(FreeChargeStarted)
	}

	override fun trackChargeStop() {
		PaymentComponent.instance.sendAction(ChargingAction(Charging.Stopped))
	}

	override fun trackChargeStopError(error: EVChargingRequestError) {
		dispatcher.getErrorMessage<EVChargingRequestError, EVChargingRequestError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(ChargingAction(Charging.StopFailure(message.message))) }, executor)
	}
}
