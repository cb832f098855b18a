/*
 * Backs the payment methods page. Credit agreements are observed through the registered payment
 * methods component. User validation builds a fresh user component with manual-login navigation
 * steps and runs it on a background task. Each validation call creates its own component, so
 * nothing is shared between calls.
 */
package dk.brarono.okbilistkit.components.pages.user.payment

import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement
import dk.brarono.okbilistkit.entities.user.LoginReason

class PaymentMethodPageComponent(
    private val registeredPaymentMethodsAndCreditAgreements: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface,
    private val userComponentCreator: UserComponentCreatorProtocol,
    private val loginNavigationStepItemsCreatorCreator: LoginNavigationStepItemsCreatorCreatorProtocol
) : Component(), PaymentMethodPageComponentInterface {

    /**
     * Returns the underlying observation promise itself; each agreement list arrives as its
     * progress, tied to the given key.
     */
    override fun observeCreditAgreements(key: ObserverKey): Promise<Unit, Exception, ArrayList<AppCreditAgreement>> =
        registeredPaymentMethodsAndCreditAgreements.observeCreditAgreements(key)

    /**
     * Runs the login flow asking for a validated user; the promise only tells that it ended.
     */
    override fun beginUserValidation(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {
        val promise = Promise<Void, Exception, Unit>()
        // Runs off the caller's thread because waitForResult blocks until the login flow ends.
        async {
            userComponentCreator
                .createUserComponent(
                    navigationPresenterCreator,
                    loginNavigationStepItemsCreatorCreator.createLoginNavigationStepsItemsCreator(LoginReason.manual),
                    userCoordinatorStatus
                )
                .user(false, true, LoginReason.manual)
                .waitForResult()
            // Settles with null whether the flow returned a value or an error, since the result of
            // waitForResult is not read.
            promise.returnValue(null)
        }
        return promise
    }
}
