/*
 * Decides once whether to present the parking onboarding message, and resolves with it only for a
 * non-business flavor when the check has not already completed. Every other outcome rejects with a
 * bare Exception. The steps block in turn on the app configuration, the message lookup and the
 * parking-history check. A persisted flag, stored in parkingOnboardingCache, records a completed
 * check so later calls reject straight away.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.cache.CacheStore
import app.bootstrap.AppConfigProvider
import app.bootstrap.Flavor
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.DeviceParkingPurchaseRequestComponentProtocol
import dk.brarono.okbilistkit.entities.messages.Message
import timber.log.Timber

public class ParkingOnboardingComponent(private val messagesComponent: MessagesComponentInterface,
										private val parkingPurchaseRequestComponent: DeviceParkingPurchaseRequestComponentProtocol,
										private val appConfigurationComponent: AppConfigProvider,
										private val parkingOnboardingCache: CacheStore<Boolean>,
										private val isTestMode: Boolean = false) : Component(), ParkingOnboardingComponentInterface {

	override fun showOnboardingIfNecessary(): Promise<Message, Exception, Unit> = async { promise: Promise<Message, Exception, Unit> ->
		return@async when {
			// waitForResult blocks inside the async block, so the checks run one after another.
			appConfigurationComponent.appConfiguration().waitForResult().value is Flavor.BusinessFlavor -> error(Exception())
			hasPerformedCheckBefore ->  error(Exception())
			else -> {
				val onboardingMessage = messagesComponent.message(onboardingMessageNumber).waitForResult().value
				if (onboardingMessage == null) {
					Timber.v("[ParkingOnboardingComponent] Will not present parking onboarding message")
					error(Exception())
				} else when {
					// A null isRead counts as unread, so the flow goes on to the parking check.
					onboardingMessage.isRead == true -> {
						hasPerformedCheckBefore = true
						error(Exception())
					}

					else -> {
						val hasPreviouslyParked = parkingPurchaseRequestComponent.hasPreviouslyParked().waitForResult().value
						// A failed parking-history lookup leaves the flag unset, so the next call
						// tries again.
						if (hasPreviouslyParked == null) {
							Timber.v("[ParkingOnboardingComponent] Failed to check if user has parked before")
							error(Exception())
						} else when (hasPreviouslyParked) {
							true -> {
								hasPerformedCheckBefore = true
								error(Exception())
							}

							else -> {
								hasPerformedCheckBefore = true
								// Marks the message read before resolving, together with the flag,
								// so it is presented once.
								messagesComponent.readMessage(onboardingMessage)
								Timber.v("[ParkingOnboardingComponent] Presented parking onboarding message")
								success(onboardingMessage)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A failed or empty cache read counts as false, which means the check runs again.
	 */
	private var hasPerformedCheckBefore: Boolean
		get() = try {
			parkingOnboardingCache.readCache()
		} catch (e: Exception) {
			null
		} ?: false
		set(value) = parkingOnboardingCache.writeCache(value)

	private val onboardingMessageNumber = 53
}
