/*
 * Declares the notification delivery contract on top of the purchase-coordinator notification
 * interface. It covers setting a presenter, sending the onboarding message, and delivering
 * notifications built from text or from inbox messages. Each delivery returns a promise that
 * resolves to Boolean or fails with LocalNotificationError.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import torsaria.UIComponents.ProductPurchaseCoordinatorNotificationComponentInterface

interface LocalNotificationComponentInterface : ProductPurchaseCoordinatorNotificationComponentInterface {

    fun deliverNotification(title: String, subtitle: String?, body: String, universalLinkURL: String?, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void>

    fun deliverNotificationFromMessage(message: Message, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void>

    fun deliverNotificationFromMessages(messages: List<Message>, shortMessages: List<ShortMessage>, title: String, subtitle: String?, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void>

    fun setupWithPresenter(presenter: PresentNotificationComponentInterface)

    fun deliverConsumerOnboardingMessage()

    /**
     * Works like the five-argument deliverNotification, except that the caller chooses the
     * notification identifier instead of getting a random one.
     */
    fun deliverNotification(title: String, subtitle: String?, body: String, identifier: String, universalLinkURL: String?, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void>
}
