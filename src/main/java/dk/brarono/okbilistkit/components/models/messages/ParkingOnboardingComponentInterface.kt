/*
 * Contract for getting the parking onboarding message when it should be shown.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message

interface ParkingOnboardingComponentInterface {
	fun showOnboardingIfNecessary(): Promise<Message, Exception, Unit>
}
