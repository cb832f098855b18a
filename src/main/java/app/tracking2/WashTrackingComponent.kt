/*
 * Forwards car wash events to the shared PaymentComponent as WashAction values built from
 * StartState, imported as Wash. Emergency stop, ended and started calls send at once. The two
 * error calls resolve a message through the ErrorMessageProvider and send a failure action with
 * its text from the onValue callback, run through executor.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.StartState as Wash
import app.parking.payment2.PaymentComponent.Action.WashAction
import app.utils.cardKindOfType
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import torsaria.WashTrackingProviderInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProductSelection

class WashTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), WashTrackingProviderInterface {
	override fun trackWashEmergencyStop(stationIndex: Int, pumpIndex: Int) {
		PaymentComponent.instance.sendAction(WashAction(Wash.EmergencyStop))
	}

	override fun trackWashEmergencyStopError(stationIndex: Int, pumpIndex: Int, error: TransactionError) {
		dispatcher.getErrorMessage<TransactionError, TransactionError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(WashAction(Wash.EmergencyStopFailure(message.message))) }, executor)
	}

	override fun trackWashEnded() {
		PaymentComponent.instance.sendAction(WashAction(Wash.Ended))
	}

	override fun trackWashStartError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError) {
		// A start failure carries the card kind and the message text, while an emergency stop
		// failure carries only the text.
		dispatcher.getErrorMessage<TransactionError, TransactionError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(WashAction(
					Wash.StartFailure(cardKindOfType(PaymentComponent.instance, paymentMethodType), message.message))) }, executor)
	}

	override fun trackWashStarted(transactionID: String, washProductSelection: WashProductSelection, paymentMethodType: PaymentMethodType, location: Int, program: Int) {
		// A started wash carries the transaction ID, the product's name and its price string
		// exactly as given, plus the card kind from cardKindOfType.
		PaymentComponent.instance.sendAction(WashAction(
				Wash.StartSuccess(transactionID, washProductSelection.washProduct.name, washProductSelection.washProduct.price,
						cardKindOfType(PaymentComponent.instance, paymentMethodType))))
	}
}
