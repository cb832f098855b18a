/*
 * Derives notification permission from the message permission component and reports it through a
 * promise. The work runs inside the component's async block. It waits for the message permission
 * result and maps allowed to allowed. It maps consentRequired to notAllowed, using the localized
 * consent-required title as the reason.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.messages.MessagePermission
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponentInterface
import java.io.IOException

class NotificationsPermissionComponent(
  private val messagesPermissionComponent: MessagesPermissionComponentInterface
) : Component(), NotificationsPermissionComponentInterface {

  override fun noticicationPermission(): Promise<NotificationPermission, IOException, Unit> {
    val promise = Promise<NotificationPermission, IOException, Unit>()
    async {

      // Blocks this async task until the message permission promise settles; the result holds
      // either a value or an error.
      val messagePermissionResult = messagesPermissionComponent.permission().waitForResult()
      val messagePermission = messagePermissionResult.value

      when (messagePermission) {
        is MessagePermission.allowed -> {
          promise.returnValue(NotificationPermission.allowed)
        }
        is MessagePermission.consentRequired -> {
          // The reason text is read from app resources through the shared application context at
          // the moment of resolution.
          promise.returnValue(NotificationPermission.notAllowed(SharedApplication.context.resources.getString(R.string.MESSAGE_NOTIFICATION_CONSENT_REQUIRED_TITLE)))
        }
        // A failed or cancelled lookup fails the promise, so callers are not left waiting.
        null -> promise.returnError(messagePermissionResult.error ?: IOException())
      }

    }
    // The promise is returned at once, before the async work resolves it.
    return promise
  }
}
