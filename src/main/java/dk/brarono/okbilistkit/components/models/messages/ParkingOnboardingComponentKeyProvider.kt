/*
 * Contract for providing the key that stores whether the onboarding message is relevant.
 */
package dk.brarono.okbilistkit.components.models.messages

interface ParkingOnboardingComponentKeyProvider {
	fun isOnboardingMessageRelevantKey(): String
}
