/*
 * Watches the device location while any given message has a location requirement, and emits each
 * message once the device comes within that requirement's radius. A new list replaces the watched
 * set and starts location observation, or stops it when no message has a requirement. Location
 * updates are throttled to one every ten seconds. Fulfilled messages are removed from the set and
 * sent out as notifications on response.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import java.util.Date
import timber.log.Timber

public class MessagesRequirementsComponent(private val locationComponent: LocationComponentInterface) : Component(), MessagesRequirementsComponentInterface {

	public override fun updateMessagesToRequiringFulfillment(messages: List<Message>) {
		async { applyMessagesRequiringFulfillment(messages) }
	}

	private fun applyMessagesRequiringFulfillment(messages: List<Message>) {
		// Replaces any earlier set, including messages without requirements, with a mutable copy
		// so fulfilled entries can be removed later.
		this.messages = messages.toMutableList()
		val messagesWithRequirements = messages.filter { it.locationRequirement != null }
		when {
			messagesWithRequirements.isEmpty() -> {
				Timber.v("Won't beging location updates for message requirements check becuase there are non that have location requirements.")
				stopObservingRequirementFulfillment()
				return
			}
			else -> Unit
		}

		beginLocationMonitoringIfNecessary()
	}

	private fun beginLocationMonitoringIfNecessary(): Unit {
		// Prevents registering the same observer key twice on the stream.
		if (isObservingLocationChanges) {
			return
		}

		isObservingLocationChanges = true
		locationComponent.locationObserverHalfKilometerStream.observe(locationObserverKey).onNotification(executor) { handleLocationEvent(it) }
	}

	private fun stopObservingRequirementFulfillment(): Unit {
		messages = null
		stopLocationMonitoring()
	}

	private fun handleLocationEvent(locationEvent: LocationData) {
		val now = Date()
		// With no earlier event the interval counts from 0, so the first update always passes. An
		// update 4 s after the last accepted one gives 4000 < 10000 and is dropped.
		val lastLocationTimeInterval = now.time - (lastLocationEvent?.time ?: 0L)
		val tenSeconds = 10000

		if (lastLocationTimeInterval < tenSeconds) return

		val location = when (locationEvent) {
			LocationData.Error -> return
			is LocationData.Update -> locationEvent.location
			else -> return
		}

		// Only accepted Update events restart the ten-second window; errors and dropped events
		// leave it unchanged.
		lastLocationEvent = now

		handleNewLocation(location)
	}

	private fun handleNewLocation(location: GeoPoint) {
		// Checks the set again on each location, because fulfilments can leave only messages
		// without requirements; in that case monitoring stops.
		val messages = messages?.takeIf { list -> list.any { it.locationRequirement != null } } ?: run {
			Timber.v("[MessagesRequirementsComponent] [handleNewLocation]  Messages are null or empty - stopping location monitoring")
			stopLocationMonitoring()
			return
		}

		// A message is fulfilled once the current location lies within its requirement's radius
		val fulfilledMessages = messages.filter {
			it.locationRequirement?.run {
				val centerGeo = center()
				return@filter location.distanceTo(centerGeo).meters < interestRadiusIsMeters
			}
			// Messages without a location requirement never count as fulfilled.
			return@filter false
		}

		// Removing fulfilled messages makes sure each one is emitted only once.
		fulfilledMessages.forEach { messages.remove(it) }

		Timber.v("[MessagesRequirementsComponent] [handleNewLocation] Messages meeting fulfillment =  (${fulfilledMessages.map { it.messageId }} )")
		Timber.v("[MessagesRequirementsComponent] [handleNewLocation] Remaining messages =  (${messages.map { it.messageId }})")

		fulfilledMessages.forEach {
			response.notify(it)
		}
	}

	private fun stopLocationMonitoring() {
		isObservingLocationChanges = false
		locationComponent.locationObserverHalfKilometerStream.removeObserver(locationObserverKey)
	}

	/**
	 * Progress channel: each fulfilled Message arrives through notify, and the promise itself
	 * never resolves here.
	 */
	override var response: Promise<Void, Exception, Message> = Promise()

	private val locationObserverKey: LocationMessageRequest = LocationMessageRequest()

	private var isObservingLocationChanges: Boolean = false

	private var messages: MutableList<Message>? = null

	private var lastLocationEvent: Date? = null
}
