/*
 * Contract for reading, observing and recording message consent; permission values are reported as
 * allowed or consentRequired.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import java.io.IOException

interface MessagesPermissionComponentInterface {

	fun permission(): Promise<MessagePermission, IOException, Void>

	/**
	 * The returned promise carries permission changes as notifications rather than as a final
	 * value.
	 */
	fun observePermission(observerKey: ObserverKey): Promise<Void, IOException, MessagePermission>

	fun registerConsentDecision(granted: Boolean): Unit
}
