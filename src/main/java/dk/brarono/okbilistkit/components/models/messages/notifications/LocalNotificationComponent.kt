/*
 * Turns plain text or inbox messages into LocalNotification values and hands them to a presenter,
 * adjusting each one to the current notification permission first. Each public delivery call
 * creates a promise and queues a runnable through async. That runnable reads the presenter field,
 * builds the notification, passes it through allowedLocalNotification and completes the promise
 * with the presenter's result. The presenter is shared state written only by setupWithPresenter's
 * runnable, so it has to be set before deliveries run or they fail. The three-argument overload
 * serves the purchase-coordinator interface and reports a scheduled value once the inner delivery
 * has a result.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import logging.Logger2
import torsaria.UIComponents.ProductPurchaseCoordinatorNotificationError
import torsaria.UIComponents.ProductPurchaseCoordinatorNotificationScheduled
import java.util.UUID

class LocalNotificationComponent constructor(private val notificationsPermissionComponent: NotificationsPermissionComponentInterface) : Component(), LocalNotificationComponentInterface {

    /**
     * Returns a promise that is already completed when handed back: it reads the permission once,
     * then either keeps the notification's content or rewrites it for the not-allowed case.
     */
    private fun allowedLocalNotification(localNotification: LocalNotification): Promise<LocalNotification, Exception, Unit> {

        val promise = Promise<LocalNotification, Exception, Unit>()

        // A null permission value ends here with a plain Exception, so no notification, adjusted
        // or not, comes out of this call.
        val allowed = notificationsPermissionComponent.noticicationPermission().waitForResult().value ?: run {
            promise.returnError(Exception())
            return promise
        }

        // The allowed branch builds a field-for-field copy, so a permitted notification reaches
        // the presenter with the same content it was built with.
        val localNotification = when (allowed) {
            is NotificationPermission.allowed -> LocalNotification(
                    title = localNotification.title,
                    subtitle = localNotification.subtitle,
                    body = localNotification.body,
                    identifier = localNotification.identifier,
                    shortMessages = localNotification.shortMessages,
                    actions = localNotification.actions,
                    mode = localNotification.mode
            )

            // Without permission the reason becomes the title and the only action links to the messages section
            is NotificationPermission.notAllowed -> {
                // The original title moves into the body, while the subtitle, the original body
                // and the original actions are dropped; the identifier, short messages and mode
                // are kept.
                LocalNotification(
                        title = allowed.reason,
                        subtitle = null,
                        body = localNotification.title,
                        identifier = localNotification.identifier,
                        shortMessages = localNotification.shortMessages,
                        actions = listOf(LocalNotification.Action(
                                title = allowed.reason,
                                universalLinkURL = "company.example/messages-section"
                        )),
                        mode = localNotification.mode
                )
            }
        }
        promise.returnValue(localNotification)

        return promise
    }

    override fun setupWithPresenter(presenter: PresentNotificationComponentInterface) {
        // The assignment is queued through async like the deliveries, so the field changes only
        // when this runnable runs; a later call replaces an earlier presenter.
        async(SetupWithPresenterRunnable(this, presenter))
    }


    private class SetupWithPresenterRunnable(
            val component: LocalNotificationComponent,
            val presenter: PresentNotificationComponentInterface
    ) : Runnable {

        override fun run() {
            component.presenter = presenter
        }
    }

    /**
     * Null until a setup runnable has run; while it stays null, delivery runnables fail with
     * presenterNotAvailable and the onboarding runnable shows nothing.
     */
    private var presenter: PresentNotificationComponentInterface? = null

    override fun deliverConsumerOnboardingMessage() {
        // No promise is returned, so the caller cannot learn whether a presenter was there to show
        // the message.
        async(ConsumerOnboardingMessageRunnable(this))
    }

    override fun deliverNotification(title: String, subtitle: String?, body: String, universalLinkURL: String?, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void> {
        // A fresh random UUID on every call gives each notification sent through this overload its
        // own identifier; callers needing a known identifier use the six-argument overload.
        val identifier = UUID.randomUUID().toString()

        return deliverNotification(title, subtitle, body, identifier, universalLinkURL, mode)
    }

    override fun deliverNotification(title: String, subtitle: String?, body: String, identifier: String, universalLinkURL: String?, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void> {
        val promise = Promise<Boolean, LocalNotificationError, Void>()
        // The promise is returned before the runnable runs and is completed only inside
        // DeliverNotificationRunnable.
        async(DeliverNotificationRunnable(this, promise, title, universalLinkURL, identifier, subtitle, body, mode))

        return promise
    }


    /**
     * Always sends in background mode with no link, and only the success side of the returned
     * promise is ever set here.
     */
    override fun deliverNotification(title: String, subtitle: String?, body: String): Promise<ProductPurchaseCoordinatorNotificationScheduled, ProductPurchaseCoordinatorNotificationError, Unit> {
        val result = Promise<ProductPurchaseCoordinatorNotificationScheduled, ProductPurchaseCoordinatorNotificationError, Unit>()

        async(object : Runnable {

            override fun run() {
                // The scheduled value is returned only after the inner delivery's promise has a
                // result.
                deliverNotification(title, subtitle, body, null, LocalNotificationMode.background).waitForResult()
                result.returnValue(ProductPurchaseCoordinatorNotificationScheduled)
            }
        })

        return result
    }

    override fun deliverNotificationFromMessage(message: Message, mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void> {
        // A single message becomes a one-item list with no short messages, so the notification
        // gets exactly one action for that message and uses the message's own title and subtitle.
        return deliverNotificationFromMessages(
                messages = listOf(message),
                shortMessages = emptyList(),
                title = message.title,
                subtitle = message.subtitle,
                mode = mode
        )
    }

    override fun deliverNotificationFromMessages(messages: List<Message>,
                                                 shortMessages: List<ShortMessage>,
                                                 title: String,
                                                 subtitle: String?,
                                                 mode: LocalNotificationMode): Promise<Boolean, LocalNotificationError, Void> {
        val promise = Promise<Boolean, LocalNotificationError, Void>()
        async(DeliverNotificationFromMessagesRunnable(this, promise, messages, title, subtitle, shortMessages, mode))

        return promise
    }

    /**
     * Holds every argument so the notification can be built later when async runs it; each path
     * through run completes the caller's promise exactly once.
     */
    private class DeliverNotificationRunnable(
            val component: LocalNotificationComponent,
            val promise: Promise<Boolean, LocalNotificationError, Void>,
            val title: String,
            val universalLink: String?,
            val identifier: String,
            val subtitle: String?,
            val body: String,
            val mode: LocalNotificationMode
    ) : Runnable {

        override fun run() {
            // Checked before anything is built: without a presenter the promise fails at once and
            // no permission lookup happens.
            val presenter = component.presenter ?: return promise.returnError(LocalNotificationError.presenterNotAvailable)

            // The single action reuses the notification title as its label and carries the
            // optional link unchanged, even when it is null.
            val action = LocalNotification.Action(
                    title = title,
                    universalLinkURL = universalLink
            )


            val localNotification = LocalNotification(
                    identifier = identifier,
                    title = title,
                    subtitle = subtitle,
                    body = body,
                    shortMessages = emptyList(),
                    actions = listOf(action),
                    mode = mode
            )
            // If the permission step yields no value, the promise is failed and the task stops, so
            // the presenter is never called.
            val allowedLocalNotification = component.allowedLocalNotification(localNotification).waitForResult().value ?: run {

                promise.returnError(LocalNotificationError.presenterNotAvailable)
                return
            }


            // The presenter receives the permission-adjusted copy rather than the notification
            // built above, and its result is passed straight on to the caller's promise.
            val presentResult = presenter.presentNotification(allowedLocalNotification).waitForResult()
            promise.returnResult(presentResult)
        }
    }

    private class DeliverNotificationFromMessagesRunnable(
            val component: LocalNotificationComponent,
            val promise: Promise<Boolean, LocalNotificationError, Void>,
            val messages: List<Message>,
            val title: String,
            val subtitle: String?,
            val shortMessages: List<ShortMessage>,
            val mode: LocalNotificationMode
    ) : Runnable {

        override fun run() {
            val presenter = component.presenter ?: return promise.returnError(
                    LocalNotificationError.presenterNotAvailable
            )

            // One action per message, labelled with the message's notification title when both the
            // notification and that title are non-null, else with the message title; two messages
            // give two actions, and an empty list gives none.
            val actions = messages.map {
                // The links differ only by the message id appended at the end.
                val messageIdentifier = "company.example/messages/${it.messageId}"
                LocalNotification.Action(
                        title = it.notification?.notificationTitle ?: it.title,
                        universalLinkURL = messageIdentifier
                )
            }
            val localNotification = LocalNotification(
                    identifier = UUID.randomUUID().toString(),
                    title = title,
                    subtitle = subtitle,
                    body = subtitle,
                    shortMessages = shortMessages,
                    actions = actions,
                    mode = mode
            )
            val allowedLocalNotification = component.allowedLocalNotification(localNotification).waitForResult().value ?: run {
                promise.returnError(LocalNotificationError.presenterNotAvailable)
                return
            }


            val presentResult = presenter.presentNotification(allowedLocalNotification).waitForResult()
            promise.returnResult(presentResult)
        }
    }

    /**
     * Logs before the null-safe call, so the log line appears even when no presenter is set and
     * nothing is shown.
     */
    private class ConsumerOnboardingMessageRunnable(val component: LocalNotificationComponent) : Runnable {

        override fun run() {
            Logger2.log("Present ConsumerOnboardingMessage")
            component.presenter?.presentConsumerOnboardingMessage()
        }
    }
}
