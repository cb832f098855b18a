/*
 * Runs the consumer onboarding as one queued PopoverDialog. resetState creates a new completion
 * promise, and present shows the welcome card in a DialogDaldaTraCreator kept in cardCreator.
 * Every exit path goes through finish, which settles completion and invokes onDismissCallback.
 * Accepting the welcome card starts runLoginCheck through async. It blocks on the login and
 * payment-method queries, then posts back to the main executor either to dismiss or to show the
 * payment choice in the same creator. resetState has to run before present, or finish has no
 * promise to settle.
 */
package shape.dk.okbil.pages.onboarding

import app.di.AppComponentFactory
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.dialog.PopoverDialog
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.ConsumerOnboardingFlowControllerComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.messages.MessageDisplayComponentInterface
import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel.ActionSelection

/**
 * The consumer onboarding, queued as one dialog: a welcome card, then login, then (for a user
 * without an OK card or payment card) the choice of payment method to add and its add flow. The
 * dialog completes when the user skips, or when the chosen flow ends.
 *
 * (Not in the first commit; written from PresentNotificationComponent, which builds it and requests
 * it from the dialog queue, and the decompiled dispatchers that call into it: presentWelcome
 * (app/onboarding/ComponentPerformer), runLoginCheck (PointOfInterestCardPerformer) and the payment
 * decision's completeAfterPaymentCard (PopoverResultConsumer).)
 */
class ConsumerOnboardingMessageFlowController(
    private val messagesComponent: MessagesComponentInterface,
    private val onboardingFlowControllerComponent: ConsumerOnboardingFlowControllerComponentInterface,
    private val addPaymentCardCreator: AddPaymentCardCreatorComponentInterface,
    private val addGarnoLorCreator: AddGarnoLorCreatorComponentInterface,
    private val messageDisplay: MessageDisplayComponentInterface
) : Component(), PopoverDialog {

    override val id: DialogCategory = DialogCategory.ConsumerPaymentMethodMessage
    override val priority: DialogPriority = DialogPriority.medium
    override var completion: Promise<Unit, Exception, Unit>? = null
    override var onDismissCallback: (() -> Unit)? = null

    /**
     * This is set by presentWelcome and reused by presentPaymentMethods. It is also closed by
     * dismiss.
     */
    private var cardCreator: DialogDaldaTraCreator? = null

    override fun resetState() {
        completion = Promise()
    }

    override fun present() {
        presentWelcome(this)
    }

    override fun dismiss() {
        cardCreator?.dismiss()
        // dismiss both closes the card and finishes, so completion also settles when the dialog is
        // dismissed from outside.
        finish(this)
    }

    companion object {

        @JvmStatic
        fun presentWelcome(controller: ConsumerOnboardingMessageFlowController) {
            val creator = DialogDaldaTraCreator(controller.priority, AnyNavigationViewModel(controller.id))
            controller.cardCreator = creator
            creator.createNavigationControllerAndPresent(
                ConsumerOnboardingMessageViewModel(object : DaldaTraViewModel.DecisionCallback<Boolean> {
                    override fun onDecision(decision: Boolean) {
                        // A false decision skips the rest: the card closes and the flow finishes
                        // without a login.
                        if (!decision) {
                            creator.dismiss()
                            finish(controller)
                            return
                        }
                        // The login screens get a new NavigationStack built around the existing
                        // card creator.
                        val presenterCreator = NavigationPresenterCreator(creator, NavigationStack(), false)
                        controller.async(Runnable { runLoginCheck(presenterCreator, UserCoordinatorStatusComponent(creator), controller) })
                    }
                }),
                false
            )
        }

        /**
         * Logs the user in (or finds them logged in), then asks for a payment method unless one
         * is registered. Runs off the main thread: it waits for each step.
         */
        @JvmStatic
        fun runLoginCheck(
            navigationPresenterCreator: NavigationPresenterCreator,
            userCoordinatorStatusComponent: UserCoordinatorStatusComponent,
            controller: ConsumerOnboardingMessageFlowController
        ) {
            // waitForResult blocks this thread until the login promise settles.
            val login = AppComponentFactory.createUserPermissionService()
                .isLoggedIn(LoginReason.onboarding, navigationPresenterCreator, userCoordinatorStatusComponent)
                .waitForResult()
            // The payment-method query runs only after a successful login. A null or false value
            // counts as no method and leads to the payment choice.
            val hasPaymentMethod = login.error == null &&
                controller.onboardingFlowControllerComponent.userHasPaymentMethod().waitForResult().value == true
            controller.onMainThread {
                // Either a login error or an existing payment method ends the onboarding through
                // dismiss, which also finishes.
                if (login.error != null || hasPaymentMethod) {
                    controller.dismiss()
                } else {
                    presentPaymentMethods(controller)
                }
            }
        }

        private fun presentPaymentMethods(controller: ConsumerOnboardingMessageFlowController) {
            // The consumer payment-methods message is marked read before the choice is shown.
            controller.messagesComponent.readMessage(Message.Creator.consumerPaymentMethodsMessage())
            // Without a stored creator, the flow finishes at once instead of showing the choice.
            val creator = controller.cardCreator ?: return finish(controller)
            creator.createNavigationControllerAndPresent(
                ConsumerPaymentMethodMessageViewModel(object : DaldaTraViewModel.DecisionCallback<ActionSelection> {
                    override fun onDecision(decision: ActionSelection) {
                        // The card is closed before any branch runs.
                        creator.dismiss()
                        when (decision) {
                            ActionSelection.none -> finish(controller)
                            // For the MobilePay, OK card and payment card paths, finish waits for
                            // that flow's promise and then runs on its result.
                            ActionSelection.mobilepay -> controller.messageDisplay.displayMobilePayMessage(null)
                                .onMainResult { finish(controller) }
                            ActionSelection.garnoLor -> controller.addGarnoLorCreator.addGarnoLor()
                                .onMainResult { finish(controller) }
                            ActionSelection.paymentCard -> controller.addPaymentCardCreator.addPaymentCard()
                                .onMainResult { finish(controller) }
                        }
                    }
                }),
                false
            )
        }

        private fun finish(controller: ConsumerOnboardingMessageFlowController) {
            // The safe call leaves completion untouched when resetState has not created it.
            controller.completion?.returnValue(Unit)
            controller.onDismissCallback?.invoke()
        }
    }

    private fun onMainThread(block: () -> Unit) {
        // The block is posted to the main executor and runs later, not inline.
        dk.brarono.componentkit2.ComponentKit.getMainExecutor().execute { block() }
    }
}
