/*
 * Exposes a single request to trigger the consumer onboarding message.
 */
package dk.brarono.okbilistkit.components.models.messages

interface MessageTriggerComponentInterface {
    fun triggerConsumerOnboardingMessageIfPossibleForState()
}
