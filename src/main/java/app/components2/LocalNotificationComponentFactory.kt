/*
 * Creates a local notification component backed by a new permission component over the messages
 * permission, then attaches a presenter before returning it.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent
import dk.brarono.okbilistkit.components.models.messages.notifications.NotificationsPermissionComponent
import shape.dk.okbil.pages.shared.PresentNotificationComponent

object LocalNotificationComponentFactory : () -> Any {
    override fun invoke(): Any {
        return LocalNotificationComponent(
            NotificationsPermissionComponent(AppComponentFactory.instance.messagesPermission)
        ).apply {
            // apply runs setupWithPresenter on the new instance and still returns that instance,
            // so callers receive it already wired to a presenter.
            setupWithPresenter(PresentNotificationComponent())
        }
    }
}
