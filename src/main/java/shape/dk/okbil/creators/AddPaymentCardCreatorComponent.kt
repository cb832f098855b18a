/*
 * Wraps the add-payment-card flow in a promise that settles with the new PaymentCard or an error.
 * Both addPaymentCard overloads ask the optional addPaymentCardComponent for a status component at
 * a dialog priority, and reject with Error.unknown when none comes back. Otherwise they hand the
 * status component's two navigation controller creators and its user coordinator status to
 * runAddPaymentCard. That method presents the flow, waits for its outcome and settles the caller's
 * promise.
 */
package shape.dk.okbil.creators

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.dialog.NavigationControllerCreator

class AddPaymentCardCreatorComponent(
        val addPaymentCardComponent: AddPaymentCardComponentInterface?,
        val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
        val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface
) : Component(), AddPaymentCardCreatorComponentInterface {

    /**
     * Error.unknown is the only error this class makes itself: for a missing status component, or
     * a flow that ends with neither a card nor an error.
     */
    sealed class Error : Exception() {
        object unknown: Error()
    }

    /**
     * The parameterless overload always uses DialogPriority.userInitiated; otherwise it takes the
     * same steps as the overload below.
     */
    override fun addPaymentCard(): Promise<PaymentCard, Exception, Unit> =
        Promise<PaymentCard, Exception, Unit>().also { promise ->
            async {
                // Opens the add-card flow with the default priority
                val statusComponent = addPaymentCardComponent?.addPaymentCardStatusComponent(DialogPriority.userInitiated)
                // Null both when addPaymentCardComponent is null and when it returns no status
                // component; either way the flow is not presented.
                if (statusComponent == null) {
                    promise.returnError(Error.unknown)
                    return@async
                }
                runAddPaymentCard(
                        statusComponent.navigationControllerCreator,
                        statusComponent.userCoordinatorStatusComponent,
                        statusComponent.makePRPNavigationControllerCreator(),
                        statusComponent,
                        promise
                )
            }
        }

    /**
     * Starts its own async block, so it returns at once and settles the promise later, once on
     * each path.
     */
    fun runAddPaymentCard(
            controllerCreator: NavigationControllerCreator,
            userCoordinatorStatusComponent: UserCoordinatorStatusComponentInterface,
            otherControllerCreator: NavigationControllerCreator,
            statusComponent: AddPaymentCardPopover,
            promise: Promise<PaymentCard, Exception, Unit>
    ) {
        async {
            // Runs the flow on both navigation controllers and hands its outcome to the promise
            val result = statusComponent
                    .present(controllerCreator, userCoordinatorStatusComponent, otherControllerCreator)
                    .waitForResult()
            // A card counts as success even if an error is also set.
            val paymentCard = result.value
            if (paymentCard != null) {
                promise.returnValue(paymentCard)
            } else {
                // Falling back to Error.unknown means a flow that ends with no card and no error
                // still rejects, so the promise is not left pending.
                promise.returnError(result.error ?: Error.unknown)
            }
        }
    }

    /**
     * Same steps as the overload above, with the priority chosen by the caller and passed to
     * addPaymentCardStatusComponent.
     */
    override fun addPaymentCard(
            priority: DialogPriority
    ): Promise<PaymentCard, Exception, Unit> = Promise<PaymentCard, Exception, Unit>().also { promise ->
        async {
            // Opens the add-card flow with the requested priority
            val statusComponent = addPaymentCardComponent?.addPaymentCardStatusComponent(priority)
            if (statusComponent == null) {
                promise.returnError(Error.unknown)
                return@async
            }
            runAddPaymentCard(
                    statusComponent.navigationControllerCreator,
                    statusComponent.userCoordinatorStatusComponent,
                    statusComponent.makePRPNavigationControllerCreator(),
                    statusComponent,
                    promise
            )
        }
    }
}
