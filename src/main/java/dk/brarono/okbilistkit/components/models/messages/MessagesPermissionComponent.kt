/*
 * Tracks whether the user has consented to messages, storing the answer in PreferenceStore so it
 * survives restarts. permission() resolves once with allowed or consentRequired.
 * observePermission() registers the caller's promise under its ObserverKey and at once notifies
 * the current state. registerConsentDecision() writes the new value and then pushes the matching
 * permission to every registered observer.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import preferences.PreferenceStore
import java.io.IOException
import java.util.WeakHashMap

public class MessagesPermissionComponent public constructor() : Component(), MessagesPermissionComponentInterface {

	public override fun permission(): Promise<MessagePermission, IOException, Void> = async { promise: Promise<MessagePermission, IOException, Void> ->
		return@async when {
			consentGiven -> success(MessagePermission.allowed)
			else -> success(MessagePermission.consentRequired)
		}
	}

	public override fun observePermission(observerKey: ObserverKey): Promise<Void, IOException, MessagePermission> = Promise<Void, IOException, MessagePermission>().apply {
		async {
			observers[observerKey] = this

			when {
				consentGiven -> notify(MessagePermission.allowed)
				else -> notify(MessagePermission.consentRequired)
			}
		}
	}

	public override fun registerConsentDecision(granted: Boolean): Unit {
		async {
			consentGiven = granted
			if (granted) {
				notifyObserversOfPermission(MessagePermission.allowed)
			} else {
				notifyObserversOfPermission(MessagePermission.consentRequired)
			}
		}
	}

	private fun notifyObserversOfPermission(permission: MessagePermission): Unit {
		observers.keys.forEach {
			// Iterates over the keys and looks each one up again, skipping any key that no longer
			// has an entry.
			val promise = observers[it] ?: return@forEach
			promise.notify(permission)
		}
	}

	/**
	 * Reads through to preferences on every access; an unset preference reads as false, which
	 * reports consentRequired.
	 */
	private var consentGiven: Boolean
		get() = PreferenceStore.getBoolean(consentUserDefaultskey, false)
		set(newValue) = PreferenceStore.putBoolean(consentUserDefaultskey, newValue)

	/**
	 * Keys are held weakly, so an observer's entry lasts only while its ObserverKey is still
	 * referenced elsewhere.
	 */
	private val observers: MutableMap<ObserverKey, Promise<Void, IOException, MessagePermission>> = WeakHashMap()

	private val consentUserDefaultskey: String get() = "messages_permission_component_user_consent"
}
