/*
 * Watches the app state and, on each state notification, adds the messages whose conditions now
 * hold. The constructor subscribes to stateComponent, and every notification stores the latest
 * state and runs handleState. handleState calls each trigger in a fixed order. Each trigger
 * returns early unless its checks pass; otherwise it records the trigger through stateComponent
 * and hands the message to messagesComponent, and its later checks read the matching lastTriggered
 * field from the state. The consumer onboarding message runs only on request through the public
 * method, which uses the stored state or, before any state has arrived, sets a flag that the next
 * notification consumes.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.util.date.DateUtils2
import app.util.date.ObserverKey
import app.bootstrap.AppState as AppContext
import dk.brarono.componentkit2.Component
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.CreditAgreementState
import dk.brarono.okbilistkit.entities.state.PushState
import dk.brarono.okbilistkit.entities.state.StateComponentState
import logging.Logger2
import java.util.Date

class MessageTriggerComponent(
        private val stateComponent: StateComponentInterface,
        private val messagesComponent: MessagesComponentInterface
) : Component(), MessageTriggerComponentInterface {

    /**
     * Used by the fuel, quateVik and credit agreement triggers; the business card trigger passes
     * LocalNotificationMode.always directly, and the onboarding tasks trigger uses the overload
     * without a mode.
     */
    private val notificationMode = LocalNotificationMode.always
    /**
     * Identifies this component's subscription when calling observeState.
     */
    private val observerKey: ObserverKey = ObserverKey()
    /**
     * Set by the first state notification. Calling
     * triggerConsumerOnboardingMessageIfPossibleForState before that defers the trigger
     * until the first state notification arrives.
     */
    private lateinit var state: StateComponentState
    /**
     * Read and cleared under the same lock as state, so a request made before any state exists
     * runs once, from the next notification, instead of from the public method.
     */
    private var onboardingTriggerPending = false

    init {
        async {
            stateComponent
                    .observeState(observerKey)
                    .onNotification(executor) {
                        // Storing the state and taking the flag happen in one synchronized block,
                        // so a concurrent public call either sees the new state or leaves a flag
                        // that this block picks up; the triggers themselves run outside the lock.
                        val runPending = synchronized(this@MessageTriggerComponent) {
                            state = it
                            val pending = onboardingTriggerPending
                            onboardingTriggerPending = false
                            pending
                        }
                        handleState(it)
                        // The pending onboarding check runs after handleState, on the same state
                        // the other triggers just used.
                        if (runPending) {
                            triggerConsumerOnboardingMessageIfPossibleForState(it)
                        }
                    }
        }
    }

    private fun handleState(state: StateComponentState) {
        // While push state is unknown, no trigger in handleState runs for this notification; a
        // later notification with a known push state runs them.
        if (state.pushState == PushState.unknown.rawValue) {
            return
        }
        triggerBusinessAddCardMessageIfPossibleForState(state)
        triggerOngoingQuateVikMessageIfPossibleForState(state)
        triggerUpcomingQuateVikMessageIfPossibleForState(state)
        triggerConsumerFuelMessageIfPossibleForState(state)
        triggerUserLoginCreditAgreementMessageIfPossibleForState(state)
        triggerOnboardingTasksMessage(state)
    }

    /**
     * Runs only for configuration 2 with no payment methods, on a normal launch, when
     * lastTriggeredAddGarnoLorMessage is null.
     */
    private fun triggerBusinessAddCardMessageIfPossibleForState(state: StateComponentState) {
        if (state.appConfiguration != 2) {
            return
        }

        if (state.numberOfAddedPaymentMethods != 0) {
            return
        }

        if (!state.isNormalAppLaunch) {
            return
        }

        if (state.lastTriggeredAddGarnoLorMessage != null) {
            return
        }

        val messages: MutableList<Message> = mutableListOf()
        messages.add(Message.Creator.addGarnoLorBusinessMessage())
        messages.add(Message.Creator.addDigitalGarnoLorMessage())
        // The trigger is recorded before the two messages are added, and the call waits for
        // addMessages to finish before handleState moves on.
        stateComponent.triggeredAddGarnoLorMessage()
        messagesComponent.addMessages(
                messages,
                ArrayList<ShortMessage>(),
                AppContext.appContext.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_START_TITLE),
                AppContext.appContext.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_SUB_TITLE),
                LocalNotificationMode.always
        ).waitForResult()
    }

    private fun triggerConsumerFuelMessageIfPossibleForState(state: StateComponentState) {
        if (!state.showOldOnboardingFlow) {
            return
        }

        if (state.appConfiguration != 1) {
            return
        }

        // Passes if the user has at least one payment method or has logged in: 0 methods and
        // didLogin false returns, while 0 methods and didLogin true continues.
        if (state.numberOfAddedPaymentMethods <= 0 && !state.didLogin) {
            return
        }

        if (state.lastTriggeredFuelMessage != null) {
            return
        }

        Logger2.log("Triggering fuel message")
        stateComponent.triggeredFuelMessage();
        messagesComponent.addMessage(Message.Creator.fuelFlowMessage(), notificationMode).waitForResult()
    }

    /**
     * Runs only on the first launch with configuration 1 and the new onboarding flow, the opposite
     * of the fuel trigger's showOldOnboardingFlow check.
     */
    private fun triggerOnboardingTasksMessage(state: StateComponentState) {
        if (state.appConfiguration != 1) {
            return
        }

        if (!state.isFirstAppLaunch) {
            return
        }

        if (state.showOldOnboardingFlow) {
            return
        }

        if (state.lastTriggeredOnboardingTasksMessage != null) {
            return
        }


        val message = Message.Creator.onboardingTasksMessage()
        stateComponent.triggerOnboardingTasksMessage()
        // Unlike the other triggers, this does not wait for the result and uses the overload
        // without a notification mode.
        messagesComponent.addMessage(message)
    }

    private fun triggerOngoingQuateVikMessageIfPossibleForState(state: StateComponentState) {
        if (state.appConfiguration != 1) {
            return
        }

        if (!state.hasDradaZa) {
            return
        }

        // No campaign in the state means no message.
        val quateVik = state.quateVik ?: return
        if (!quateVik.isOngoing) {
            return
        }

        val lastTriggered = state.lastTriggeredOngoingQuateVikMessage
        // Repeats at most once per day as judged by DateUtils2.isSameDay: a trigger recorded today
        // blocks it, while one recorded on an earlier day does not.
        if (lastTriggered != null && DateUtils2.isSameDay(lastTriggered, Date())) {
            return
        }

        Logger2.log("Trigger ongoing coop campaign message")
        val message = Message.Creator.messageForQuateVik(quateVik)
        stateComponent.triggeredOngoingQuateVikMessage()
        messagesComponent.addMessage(message, notificationMode).waitForResult()
    }

    private fun triggerUpcomingQuateVikMessageIfPossibleForState(state: StateComponentState) {
        if (state.appConfiguration != 1) {
            return
        }

        if (!state.hasDradaZa) {
            return
        }

        val quateVik = state.quateVik ?: return
        if (!quateVik.isUpcoming) {
            return
        }

        val lastTriggeredIdentifier = state.lastTriggeredUpcomingQuateVikIdentifier
        // Deduplicated by campaign identifier rather than by time, so a campaign with a new
        // identifier triggers again even if another was shown moments ago.
        if (lastTriggeredIdentifier == quateVik.identifier) {
            return
        }

        Logger2.log("Trigger upcoming coop campaign message")
        val message = Message.Creator.messageForQuateVik(quateVik)
        stateComponent.triggeredUpcomingQuateVikMessageForCampaign(quateVik)
        messagesComponent.addMessage(message, notificationMode).waitForResult()
    }

    private fun triggerUserLoginCreditAgreementMessageIfPossibleForState(state: StateComponentState) {
        if (state.appConfiguration != 1) {
            return
        }

        if (state.creditAgreementState == CreditAgreementState.none.rawValue) {
            return
        }

        if (state.lastTriggeredConsumerUserLoginCreditAgreementMessage != null) {
            return
        }

        Logger2.log("Triggering user login credit agreement message")

        // Only validated and unvalidated add a message; any other raw value adds none but still
        // reaches the record call after the when.
        when (state.creditAgreementState) {
            CreditAgreementState.none.rawValue -> {
                return
            }

            CreditAgreementState.validated.rawValue -> {
                messagesComponent.addMessage(Message.Creator.userLoginCreditAgreementMessage(), notificationMode).waitForResult()
            }

            CreditAgreementState.unvalidated.rawValue -> {
                messagesComponent.addMessage(Message.Creator.userLoginCreditAgreementMessageNotValidated(), notificationMode).waitForResult()
            }
        }

        // Unlike the other triggers, this one records itself after the message is added.
        stateComponent.triggeredConsumerUserLoginCreditAgreementMessage()
    }

    /**
     * Runs inside async; if no state has arrived yet, it only sets the pending flag and leaves the
     * check to the next notification.
     */
    override fun triggerConsumerOnboardingMessageIfPossibleForState() {
        async {
            val current = synchronized(this@MessageTriggerComponent) {
                if (::state.isInitialized) {
                    state
                } else {
                    onboardingTriggerPending = true
                    null
                }
            }
            current?.let { triggerConsumerOnboardingMessageIfPossibleForState(it) }
        }
    }

    /**
     * Requires configuration 1, a launch that is both first and normal, and a null
     * lastTriggeredConsumerNewOnboardingMessage.
     */
    private fun triggerConsumerOnboardingMessageIfPossibleForState(state: StateComponentState) {
        if (state.appConfiguration != 1) {
            return
        }

        if (!state.isFirstAppLaunch) {
            return
        }

        if (!state.isNormalAppLaunch) {
            return
        }

        if (state.lastTriggeredConsumerNewOnboardingMessage != null) {
            return
        }

        Logger2.log("Trigger consumer onboarding message")
        stateComponent.triggeredConsumerNewOnboardingMessage()
        messagesComponent.addConsumerOnboardingMessage()
    }

}
