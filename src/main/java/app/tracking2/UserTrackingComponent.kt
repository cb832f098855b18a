package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.User
import app.parking.payment2.PaymentComponent.Action.UserAction
import app.stations2.RoutedErrorConsumer
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingError
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol

/**
 * Maps account callbacks to UserAction values. Errors are routed by kind.
 */
class UserTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), UserTrackingProviderProtocol {
	override fun trackAddressInputComplete() {
		PaymentComponent.instance.sendAction(UserAction(User.AddressInputComplete))
	}

	override fun trackCreateComplete() {
		PaymentComponent.instance.sendAction(UserAction(User.CreateComplete))
	}

	/**
	 * Each error kind reaches a different UI handler; validation errors use showInputError, the
	 * same as on login.
	 */
	override fun trackCreateError(error: UserTrackingError) {
		when (error) {
			is UserTrackingError.userError -> dispatcher.getErrorMessage(error).onValue({ message ->
				UiComponent.instance.sendAction(showCreationUserError, message) }, executor)
			is UserTrackingError.requestError -> dispatcher.getErrorMessage(error).onValue(showCreationRequestError, executor)
			is UserTrackingError.infoValidationError -> dispatcher.getErrorMessage(error).onValue({ message ->
				UiComponent.instance.sendAction(showInputError, message) }, executor)
		}
	}

	override fun trackLoginComplete() {
		PaymentComponent.instance.sendAction(UserAction(User.LoginComplete))
	}

	/**
	 * Login user errors go to the shared search handler, not to a dedicated UI action.
	 */
	override fun trackLoginError(error: UserTrackingError) {
		when (error) {
			is UserTrackingError.userError -> dispatcher.getErrorMessage(error).onValue(RoutedErrorConsumer.searchHandler, executor)
			is UserTrackingError.requestError -> dispatcher.getErrorMessage(error).onValue(showLoginRequestError, executor)
			is UserTrackingError.infoValidationError -> dispatcher.getErrorMessage(error).onValue({ message ->
				UiComponent.instance.sendAction(showInputError, message) }, executor)
		}
	}

	/**
	 * The user's choice is recorded as given, whether true or false.
	 */
	override fun trackNewsletterPermission(newslettersAllowed: Boolean) {
		PaymentComponent.instance.sendAction(UserAction(User.NewsletterPermission(newslettersAllowed)))
	}

	override fun trackResetPassword() {
		PaymentComponent.instance.sendAction(UserAction(User.ResetPassword))
	}

	override fun trackUserChoseToValidateLater() {
		// Later, Now and Success are steps of one Validation action, not separate actions.
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Later)))
	}

	override fun trackUserChoseToValidateNow() {
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Now)))
	}

	override fun trackUserValidationSuccess() {
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Success)))
	}
}
