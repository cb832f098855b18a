/*
 * Contract for presenting a local notification, which yields a Boolean or a
 * LocalNotificationError, and for presenting a consumer onboarding message.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import dk.brarono.componentkit2.Promise

interface PresentNotificationComponentInterface {
  fun presentNotification(notification: LocalNotification): Promise<Boolean, LocalNotificationError, Void>

  fun presentConsumerOnboardingMessage()
}
