/*
 * Forwards pump events to the shared PaymentComponent as PumpAction values built from OpenState,
 * imported as Pump. Cancel, open and pumping-ended calls send at once. The two error calls resolve
 * a message through the ErrorMessageProvider and send a failure action with its text from the
 * onValue callback, run through executor.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.OpenState as Pump
import app.parking.payment2.PaymentComponent.Action.PumpAction
import app.utils.cardKindOfType
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import torsaria.PumpTrackingProviderInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.pump.PumpRequestError

class PumpTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), PumpTrackingProviderInterface {

	override fun trackPumpCancel(stationIndex: Int, pumpIndex: Int) {
		PaymentComponent.instance.sendAction(PumpAction(Pump.Cancel))
	}

	override fun trackPumpCancelError(stationIndex: Int, pumpIndex: Int, error: PumpRequestError) {
		dispatcher.getErrorMessage<PumpRequestError, PumpRequestError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(PumpAction(Pump.CancelFailure(message.message))) }, executor)
	}

	override fun trackPumpOpen(transactionID: String, paymentMethodType: PaymentMethodType, stationIndex: Int, pumpIndex: Int) {
		// A successful open carries the transaction ID together with the card kind derived from
		// the payment method type.
		PaymentComponent.instance.sendAction(PumpAction(
				Pump.OpenSuccess(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType))))
	}

	override fun trackPumpOpenError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError) {
		// An open failure carries the card kind as well as the message text, while a cancel
		// failure carries only the text.
		dispatcher.getErrorMessage<TransactionError, TransactionError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(PumpAction(
					Pump.OpenFailure(cardKindOfType(PaymentComponent.instance, paymentMethodType), message.message))) }, executor)
	}

	override fun trackPumpingEnded() {
		PaymentComponent.instance.sendAction(PumpAction(Pump.PumpingEnded))
	}

}
