/*
 * Shows messages in dialogs and runs the consumer payment method choice. Each promise-returning
 * entry point creates a Promise, hands the work to async, and returns the promise pending.
 * Presenting is always posted to ComponentKit's main executor. Plain messages resolve as soon as
 * they are presented. The MobilePay onboarding message waits for dismissal through
 * MessageCardProviderComponent. The payment method choice resolves after the user's pick and any
 * flow it starts. A caller-given priority selects DialogDaldaTraCreator and is passed on to
 * follow-up flows.
 */
package shape.dk.okbil.pages.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import torsaria.flowcomponents.MobilePayComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardCreatorComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import java.io.IOException
import navigation.DialogCategory
import shape.dk.okbil.library.BaseDaldaTraCreator
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel
import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel.ActionSelection

/**
 * The two add-flow components are started from the payment method choice. mobilePayComponent
 * supplies the availability flag for the onboarding message.
 */
class MessageDisplayComponent(
    val addGarnoLorCreatorComponent: AddGarnoLorCreatorComponentInterface,
    val addPaymentCardCreatorComponent: AddPaymentCardCreatorComponentInterface, private val mobilePayComponent: MobilePayComponentInterface,
    private val messagesComponent: MessagesComponentInterface
) : Component(), MessageDisplayComponentInterface {

    override fun displayMessage(message: Message): Promise<Void?, Exception?, Void?> {

        val promise = Promise<Void?, Exception?, Void?>()

        async {
            runReadAndDisplayMessage(message, promise)
        }

        return promise

    }


    /**
     * Runs on the main executor. A message with no steps is not shown but still resolves the
     * promise. Otherwise it is presented with a default DaldaTraCreator, and the promise resolves
     * right after presenting, not on dismissal.
     */
    private fun completeMessageDisplay(message: Message, promise: Promise<Void?, Exception?, Void?>) {

        if (message.steps.isEmpty()) {
            promise.returnValue(null)
            return
        }

        val messageViewModel = MessageViewModel(message)
        val daldaTraCreator = DaldaTraCreator()
        daldaTraCreator.createNavigationControllerAndPresent(messageViewModel, true)

        promise.returnValue(null)

    }

    override fun displayMobilePayMessage(priority: DialogPriority?): Promise<Void?, Exception?, Void?> {

        val promise = Promise<Void?, Exception?, Void?>()

        async {
            runDisplayMobilePayMessage(priority, promise)
        }

        return promise

    }

    private fun runDisplayMobilePayMessage(priority: DialogPriority?, promise: Promise<Void?, Exception?, Void?>) {


        // Both outcomes resolve the promise with null, so callers see success even when the
        // availability check fails. Each callback runs on the component's executor.
        mobilePayComponent.canMakePaymentsWithMobilePay().onValue({ mobilePayAvailability ->

            onMobilePayAvailability(priority, promise, mobilePayAvailability)

        }, executor)

            .onError({ ioException ->


                failMobilePayMessage(promise, ioException)

            }, executor)


    }

    /**
     * mobilePayAvailability selects the onboarding message variant. The same priority goes to
     * MessageDaldaTraCreator and to showMessage, where null selects a plain DaldaTraCreator and
     * non-null a DialogDaldaTraCreator.
     */
    private fun onMobilePayAvailability(priority: DialogPriority?, promise: Promise<Void?, Exception?, Void?>, mobilePayAvailability: Boolean) {


        val message = Message.Creator.mobilepayOnboardingMessage(mobilePayAvailability)
        val daldaTraCreator = MessageDaldaTraCreator(message, priority)
        val messageCardProviderComponent = MessageCardProviderComponent(daldaTraCreator)

        // waitForResult comes before returnValue, so promise completes only after the card's
        // dismissal has resolved showMessage's promise.
        messageCardProviderComponent.showMessage(priority).waitForResult()

        promise.returnValue(null)


    }

    /**
     * The error is not passed on: the promise resolves with null exactly as on success.
     */
    private fun failMobilePayMessage(promise: Promise<Void?, Exception?, Void?>, ioException: IOException?) {


        promise.returnValue(null)


    }

    /**
     * Returns no promise, so callers cannot wait for the popover's choice or the flows it starts.
     */
    override fun displayConsumerPaymentMethodsMessage() {

        async {
            showConsumerPaymentMethodsPopover()
        }

    }

    /**
     * The read happens in the async work, and only the presentation is posted to the main
     * executor.
     */
    private fun runReadAndDisplayMessage(message: Message, promise: Promise<Void?, Exception?, Void?>) {

        messagesComponent.readMessage(message)


        ComponentKit.getMainExecutor().execute {

            completeMessageDisplay(message, promise)

        }


    }


    override fun displayMessage(message: Message, priority: DialogPriority): Promise<Void?, Exception?, Void?> {

        val promise = Promise<Void?, Exception?, Void?>()

        async {
            runDisplayMessageWithPriority(message, priority, promise)
        }

        return promise

    }

    /**
     * Same as the single-argument displayMessage, but presents with
     * DialogDaldaTraCreator(priority). The exception is the consumer payment methods message,
     * which is routed to the choice flow instead.
     */
    private fun runDisplayMessageWithPriority(message: Message, priority: DialogPriority, promise: Promise<Void?, Exception?, Void?>) {

        messagesComponent.readMessage(message)

        // Matched by messageId against the identifier's raw value. The choice flow also marks
        // Message.Creator.consumerPaymentMethodsMessage() read itself.
        if (message.messageId == Message.Creator.Identifier.consumerPaymentMethodsMessage.rawValue) {


            // The caller's promise resolves once the user's choice, and any flow it starts, has
            // produced a result.
            displayConsumerPaymentMethodsMessage(priority).onResult({

                completeOnResult(promise)

            }, executor)

        } else {

            ComponentKit.getMainExecutor().execute {

                presentMessageDialog(message, promise, priority)


            }

        }

    }

    /**
     * Passes an explicit DaldaTraCreator, so the default userInitiated priority is not used for
     * the popover. The follow-up flows are started without a priority.
     */
    private fun showConsumerPaymentMethodsPopover() {


        displayConsumerPaymentMethodsMessage(daldaTraCreator = DaldaTraCreator(identifier = DialogCategory.ConsumerPaymentMethodMessage))

    }

    /**
     * A null daldaTraCreator means the prioritised dialog path, and priority is forwarded to
     * the follow-up flows. The fallback dialog itself is created with the same priority.
     */
    private fun displayConsumerPaymentMethodsMessage(priority: DialogPriority = DialogPriority.userInitiated, daldaTraCreator: DaldaTraCreator? = null): Promise<Void?, Exception?, Void?> {

        // Completed only from the decision callback, never directly by this method.
        val promise = Promise<Void?, Exception?, Void?>()

        messagesComponent.readMessage(Message.Creator.consumerPaymentMethodsMessage())

        // Typed as BaseDaldaTraCreator, so either the passed popover creator or a new
        // DialogDaldaTraCreator can present the card and later dismiss it.
        val dialogDaldaTraCreator: BaseDaldaTraCreator = daldaTraCreator ?: DialogDaldaTraCreator(priority)


        val decisionCallback = object : DaldaTraViewModel.DecisionCallback<ActionSelection> {
            override fun onDecision(decision: ActionSelection) {
                // Dismisses the card popover
                dialogDaldaTraCreator?.dismiss()
                // Choosing none resolves at once. Each other choice starts its flow and resolves
                // the promise when that flow's onResult callback runs on executor.
                when (decision) {

                    ActionSelection.none -> {
                        promise.returnValue(null)
                    }

                    ConsumerPaymentMethodMessageViewModel.ActionSelection.mobilepay -> {


                        // Example: when called from runDisplayMessageWithPriority, daldaTraCreator
                        // is null, so priority is forwarded. From the popover path, null is passed
                        // instead, and MessageCardProviderComponent falls back to a
                        // DaldaTraCreator.
                        if (daldaTraCreator == null) {

                            displayMobilePayMessage(priority)
                        } else {

                            displayMobilePayMessage(null)

                        }.onResult({

                            completeOnDecision(promise)

                        }, executor)
                    }

                    ConsumerPaymentMethodMessageViewModel.ActionSelection.garnoLor -> {


                        // Same rule as the MobilePay branch: priority is passed only on the
                        // prioritised path.
                        if (daldaTraCreator == null) {


                            addGarnoLorCreatorComponent.addGarnoLor(priority = priority)

                        } else {

                            addGarnoLorCreatorComponent.addGarnoLor()

                        }.onResult({


                            completeOnDecisionSecond(promise)


                        }, executor)
                    }

                    ConsumerPaymentMethodMessageViewModel.ActionSelection.paymentCard -> {


                        // Same rule again for the payment card flow.
                        if (daldaTraCreator == null) {


                            addPaymentCardCreatorComponent.addPaymentCard(priority)

                        } else {

                            addPaymentCardCreatorComponent.addPaymentCard()

                        }.onResult({

                            completeOnDecisionThird(promise)


                        }, executor)
                    }

                }
            }
        }

        // The callback is built before presenting because ConsumerPaymentMethodMessageViewModel
        // receives it at construction.
        ComponentKit.getMainExecutor().execute {
            presentConsumerPaymentMethodsMessage(decisionCallback, dialogDaldaTraCreator)
        }

        return promise
    }


    /**
     * Every promise completion in this class is a returnValue(null); no path here fails a promise.
     */
    companion object {
        private fun completeOnResult(promise: Promise<Void?, Exception?, Void?>) {

            promise.returnValue(null)
        }

        /**
         * Main-executor counterpart of completeMessageDisplay for a given priority. A message with
         * no steps is not shown, and the promise resolves right after presenting.
         */
        private fun presentMessageDialog(message: Message, promise: Promise<Void?, Exception?, Void?>, priority: DialogPriority) {
            if (message.steps.isEmpty()) {

                promise.returnValue(null)
                return
            }

            val messageViewModel = MessageViewModel(message)
            val dialogDaldaTraCreator = DialogDaldaTraCreator(priority)
            dialogDaldaTraCreator.createNavigationControllerAndPresent(messageViewModel, true)

            promise.returnValue(null)
        }

        private fun presentConsumerPaymentMethodsMessage(decisionCallback: DaldaTraViewModel.DecisionCallback<ActionSelection>, dialogDaldaTraCreator: BaseDaldaTraCreator) {
            val messageViewModel = ConsumerPaymentMethodMessageViewModel(decisionCallback)
            dialogDaldaTraCreator.createNavigationControllerAndPresent(messageViewModel, false)
        }

        private fun completeOnDecision(promise: Promise<Void?, Exception?, Void?>) {

            promise.returnValue(null)
        }

        private fun completeOnDecisionSecond(promise: Promise<Void?, Exception?, Void?>) {


            promise.returnValue(null)

        }

        private fun completeOnDecisionThird(promise: Promise<Void?, Exception?, Void?>) {


            promise.returnValue(null)


        }

    }
}
