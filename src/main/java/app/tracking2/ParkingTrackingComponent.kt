package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.Parking
import app.parking.payment2.PaymentComponent.Action.ParkingAction
import app.stations2.RoutedErrorConsumer
import app.utils.cardKindOfType
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Maps parking flow callbacks to ParkingAction values on the shared PaymentComponent.
 */
class ParkingTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), ParkingTrackingProviderInterface {
	override fun trackParkingExpiryInfo() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.ExpiryInfo))
	}

	override fun trackParkingExtend() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.Extend))
	}

	/**
	 * Errors first go through the dispatcher; the resulting message goes to the named handler on
	 * executor.
	 */
	override fun trackParkingExtendError(error: ParkingRequestError) {
		dispatcher.getErrorMessage(error).onValue(handleCardSaveError, executor)
	}

	override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
		// A restart is tracked the same way as a start, with its own action and price.priceTotal
		// as the amount.
		PaymentComponent.instance.sendAction(ParkingAction(
				Parking.RestartSuccess(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType), price.priceTotal)))
	}

	override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
		PaymentComponent.instance.sendAction(ParkingAction(
				Parking.StartSuccess(transactionID, cardKindOfType(PaymentComponent.instance, paymentMethodType), price.priceTotal)))
	}

	/**
	 * The payment method is passed with the message so the error shown can depend on it.
	 */
	override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {
		dispatcher.getErrorMessage(error).onValue({ message ->
			UiComponent.instance.sendAction(showParkingError, message, paymentMethodType) }, executor)
	}

	override fun trackParkingStop() {
		PaymentComponent.instance.sendAction(ParkingAction(Parking.Stop))
	}

	override fun trackParkingStopError(error: ParkingRequestError) {
		// The resolved message is passed to a shared routed handler, not shown from here.
		dispatcher.getErrorMessage(error).onValue(RoutedErrorConsumer.profileHandler, executor)
	}

}
