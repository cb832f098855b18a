/*
 * Reports parking lifecycle events to the shared PaymentComponent as ParkingAction values built
 * from StopState, imported as Parking. Expiry info, extend, start, restart and stop calls send at
 * once. The error calls resolve a message through the ErrorMessageProvider and send a failure
 * action with its text from the onValue callback, run through executor. Start and restart calls
 * also carry the transaction ID, the card kind that cardKindOfType derives from the payment
 * method, and the price's priceTotal.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.StopState as Parking
import app.parking.payment2.PaymentComponent.Action.ParkingAction
import app.utils.cardKindOfType
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), ParkingTrackingProviderInterface {
	override fun trackParkingExpiryInfo() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.ExpiryInfo))
	}

	override fun trackParkingExtend() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.Extended))
	}

	override fun trackParkingExtendError(error: ParkingRequestError) {
		// An extend failure carries only the resolved message text; the error value itself is not
		// passed on.
		dispatcher.getErrorMessage<ParkingRequestError, ParkingRequestError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(ParkingAction(Parking.ExtendFailure(message.message))) }, executor)
	}

	override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
		// Only the priceTotal of the ParkingPrice goes into the action.
		PaymentComponent.instance.sendAction(ParkingAction(
				Parking.Restart(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType), price.priceTotal)))
	}

	override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
		PaymentComponent.instance.sendAction(ParkingAction(
				Parking.RestartSuccess(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType), price.priceTotal)))
	}

	override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {
		// The payment method type here is non-null, so every resolved message leads to a
		// StartFailure carrying both the card kind and the text.
		dispatcher.getErrorMessage<TransactionError, TransactionError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(ParkingAction(
					Parking.StartFailure(cardKindOfType(PaymentComponent.instance, paymentMethodType), message.message))) }, executor)
	}

	override fun trackParkingStop() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.Stopped))
	}

	override fun trackParkingStopError(error: ParkingRequestError) {
		dispatcher.getErrorMessage<ParkingRequestError, ParkingRequestError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(ParkingAction(Parking.StopFailure(message.message))) }, executor)
	}

}
