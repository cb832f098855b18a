/*
 * Backs the payment method selection popover by building its page model and by passing card
 * adding, login, messages and preference changes on to injected components. page() runs
 * asynchronously: it waits for the app configuration, then for the payment methods, and returns a
 * failure page with Error.unavailable if either is null. Otherwise the methods are narrowed by
 * feature and product type, sorted, turned into helper items and permission entries, logged, and
 * returned as content.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

import app.binding.Bindings
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okdevicekit.entities.PaymentCard
import features.ModelFeature
import shape.dk.okbil.pages.messages.MessageDisplayComponentInterface
import logging.Logger2
import torsaria.definitions.ProductType
import app.bootstrap.AppConfigProvider as AppConfigurationComponentInterface
import java.io.IOException

class PaymentMethodSelectionPageComponent(
        private val productType: ProductType,
        private val restrictions: List<PaymentMethodSelectionRestriction>,
        private val feature: ModelFeature<Bindings>,
        private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
        private val appConfigurationComponent: AppConfigurationComponentInterface,
        private val addGarnoLorCreatorComponent: AddGarnoLorCreatorComponentInterface,
        private val addPaymentCardCreatorComponent: AddPaymentCardCreatorComponentInterface,
        private val messageDisplayComponent: MessageDisplayComponentInterface,
        private val userComponentCreator: UserComponentCreatorProtocol,
        private val loginNavigationStepItemsCreatorCreator: LoginNavigationStepItemsCreatorCreatorProtocol) : Component(), PaymentMethodSelectionPageComponentProtocol {
    /**
     * Sealed with one object case, so every unavailable failure shares one instance; as an
     * IOException it fits the Exception slot of a failure page.
     */
    sealed class Error : IOException() {
        object unavailable : Error()
    }

    /**
     * Passes a fixed 0.99f to the creator component and returns its promise directly.
     */
    override fun addGarnoLor(): Promise<Void, Exception, Void> =
            addGarnoLorCreatorComponent.addGarnoLor(0.99f)

    override fun addPaymentCard(): Promise<PaymentCard, Exception, Unit> =
            addPaymentCardCreatorComponent.addPaymentCard()

    /**
     * Returns a fresh promise at once; the login flow runs inside async, and the promise is
     * resolved with null only after the user call's waitForResult returns, without reading its
     * value.
     */
    override fun beginUserValidation(navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {
        val promise = Promise<Void, Exception, Unit>()
        async {
            // A new user component is built on each call, with step items for LoginReason.manual,
            // the same reason passed to user(false, true, ...).
            userComponentCreator
                    .createUserComponent(
                            navigationPresenterCreator,
                            loginNavigationStepItemsCreatorCreator.createLoginNavigationStepsItemsCreator(
                                    LoginReason.manual
                            ),
                            userCoordinatorStatus
                    )
                    .user(false, true, LoginReason.manual)
                    .waitForResult()

            promise.returnValue(null)
        }
        return promise
    }

    override fun displayDigitalGarnoLorMessage() {
        messageDisplayComponent.displayMessage(Message.Creator.addDigitalGarnoLorMessage())
    }

    /**
     * Each step blocks on waitForResult inside async, so the configuration is fetched first and a
     * missing one skips the payment method request entirely.
     */
    override fun page(): Promise<PaymentMethodSelectionPage, Exception, Unit> = async { _ ->
        val appConfiguration = appConfigurationComponent.appConfiguration().waitForResult().value
        // A null value gives a failure page rather than a thrown error, so the caller always
        // receives a page.
        if (appConfiguration == null) {
            return@async success(
                    PaymentMethodSelectionPage.failure(

                            Error.unavailable
                    )
            )
        }

        // A null list reuses the same Error.unavailable object, so both missing inputs produce
        // identical failure pages.
        val paymentMethods = preferredPaymentMethodComponent.paymentMethods().waitForResult().value
        if (paymentMethods == null) {
            return@async success(
                    PaymentMethodSelectionPage.failure(

                            Error.unavailable
                    )
            )
        }

        // Keep only methods allowed by the feature and the product type, then sort them
        val permittedPaymentMethods = paymentMethods.filterBasedOn(feature).filterBasedOn(productType).sorted()
        // Helper items are computed from the configuration and the filtered, sorted list, not from
        // the full method list.
        val helperItems = helperItems(appConfiguration, permittedPaymentMethods)
        // The constructor's restrictions and the same product type used in filtering decide each
        // entry's permission.
        val methodPermissions = permittedPaymentMethods.mapToPermission(restrictions, productType)
        Logger2.log("permittedPaymentMethods $methodPermissions")
        // An empty list still reaches here and yields content with no methods, not a failure.
        success(
                PaymentMethodSelectionPage.content(
                        methodPermissions,
                        helperItems
                )
        )
    }

    /**
     * Forwards the choice unchanged; page() is not re-run here.
     */
    override fun setPreferredPaymentMethod(method: PreferredPaymentMethodComponent.PreferredPaymentMethod) {
        preferredPaymentMethodComponent.setPreferredPaymentMethod(method)
    }
}
