/*
 * Picks which login-type component to build for a given login reason. For the addPaymentCard
 * reason, or when the registered payment methods give no value, it builds a LoginTypeComponent
 * from the injected email, device-id, error-handler and user-API dependencies. Otherwise it keeps
 * only the consumer GarnoLor cards, and exactly one such card with a non-empty customer email
 * yields an AlternativeLoginTypeComponent instead. All of this runs inside async and blocks on the
 * payment-method promise with waitForResult.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import app.cardstate.PaymentCard2
import app.device.DeviceIdProvider2
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.user.AlternativeLoginFlowProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserEmailProviderInterface
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentMethodType2

class LoginTypeComponentCreator(
        private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
        private val alternativeLoginTypeProviderComponent: AlternativeLoginFlowProviderInterface,
        private val emailValidation: EmailValidationInterface,
        private val deviceIdComponent: DeviceIdProvider2,
        private val errorHandlerComponent: ErrorHandler,
        private val userEmailProvider: UserEmailProviderInterface,
        private val createUserApiComponent: () -> UserApiComponentInterface
): Component(), LoginTypesComponentInterface {

    /**
     * Every branch below returns success, so this code never produces the Exception side of the
     * promise.
     */
    override fun createLoginTypeComponent(loginReason: LoginReason): Promise<LoginTypeComponentInterface, Exception, Unit> =
            async { _ ->
                if (loginReason == LoginReason.addPaymentCard) {
                    // Payment cards are not inspected for this reason, so the alternative flow is
                    // never offered here.
                    return@async success(LoginTypeComponent(emailValidation, deviceIdComponent, errorHandlerComponent, userEmailProvider, createUserApiComponent))
                }

                // A null value falls back to the default component. An empty list continues and
                // reaches the else branch, because its size 0 is not 1.
                val cards: List<PaymentCard2> = registeredPaymentMethodComponent
                        .allPaymentMethods()
                        .waitForResult()
                        .value
                        ?: return@async success(LoginTypeComponent(emailValidation, deviceIdComponent, errorHandlerComponent, userEmailProvider, createUserApiComponent))

                // The cast is reached only for entries typed garnoLor, and only consumer cards are
                // kept.
                val okCards = cards
                        .asSequence()
                        .filter { it.type == PaymentMethodType2.garnoLor }
                        .map { it as GarnoLor }
                        .filter { it.cardType == GarnoLor.CardType.consumer }
                        .toList()

                // A single consumer OK card with a contact email uses the alternative login flow.
                when {
                    // Two consumer cards, or one card with an empty email, both fail this check
                    // and get the default component. Business-type GarnoLor cards were already
                    // filtered out, so they do not count toward the size.
                    okCards.size == 1 && okCards.first().customerEmail.isNotEmpty() -> {
                        val card = okCards.first()
                        success(
                                AlternativeLoginTypeComponent(card.customerEmail, card.cardName, alternativeLoginTypeProviderComponent)
                        )
                    }
                    else -> {
                        success(LoginTypeComponent(emailValidation, deviceIdComponent, errorHandlerComponent, userEmailProvider, createUserApiComponent))
                    }
                }
            }
}
