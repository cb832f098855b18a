/*
 * Forwards account events to the shared PaymentComponent as UserAction values built from
 * LoginState, imported as User. These cover account creation, login, address input, the newsletter
 * choice, password reset and validation. Plain events send at once. The two error calls resolve a
 * message through the ErrorMessageProvider and send the failure action with its text from the
 * onValue callback, run through executor.
 */
package app.tracking2

import app.errorhandling.ErrorMessageProvider
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.LoginState as User
import app.parking.payment2.PaymentComponent.Action.UserAction
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingError
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol

class UserTrackingComponent(private val dispatcher: ErrorMessageProvider) : Component(), UserTrackingProviderProtocol {
	override fun trackAddressInputComplete() {
		// Finishing the address input is reported without any of the address data.
		PaymentComponent.instance.sendAction(UserAction(User.ProfileAddressInputted))
	}

	override fun trackCreateComplete() {
		PaymentComponent.instance.sendAction(UserAction(User.Create))
	}

	/**
	 * Every kind of error is tracked as a create failure with the resolved message's text.
	 */
	override fun trackCreateError(error: UserTrackingError) {
		dispatcher.getErrorMessage<UserTrackingError, UserTrackingError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(UserAction(User.CreateUserFailure(message.message))) }, executor)
	}

	override fun trackLoginComplete() {
		PaymentComponent.instance.sendAction(UserAction(User.Login))
	}

	/**
	 * Every kind of error is tracked as a login failure with the resolved message's text.
	 */
	override fun trackLoginError(error: UserTrackingError) {
		dispatcher.getErrorMessage<UserTrackingError, UserTrackingError>(error).onValue({ message ->
			PaymentComponent.instance.sendAction(UserAction(User.LoginFailure(message.message))) }, executor)
	}

	override fun trackNewsletterPermission(newslettersAllowed: Boolean) {
		// The Boolean is passed through as given, so both allowing and refusing newsletters
		// produce an action.
		PaymentComponent.instance.sendAction(UserAction(User.NewsletterPermission(newslettersAllowed)))
	}

	override fun trackResetPassword() {
		PaymentComponent.instance.sendAction(UserAction(User.ForgotPassword))
	}

	override fun trackUserChoseToValidateLater() {
		// The three validation calls share one Validation action and differ only in the
		// ValidationStep: Later, Now or Success.
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Later)))
	}

	override fun trackUserChoseToValidateNow() {
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Now)))
	}

	override fun trackUserValidationSuccess() {
		PaymentComponent.instance.sendAction(UserAction(User.Validation(User.ValidationStep.Success)))
	}
}
