/*
 * Contract for resolving notification permission asynchronously, as a promise that fails with
 * IOException.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface NotificationsPermissionComponentInterface {
  fun noticicationPermission(): Promise<NotificationPermission, IOException, Unit>
}
