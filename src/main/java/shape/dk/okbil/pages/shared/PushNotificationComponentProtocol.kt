/*
 * Contract for handling a Firebase RemoteMessage with the receiving Context.
 */
package shape.dk.okbil.pages.shared

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

interface PushNotificationComponentProtocol {
  fun handleRemoteNotification(remoteMessage: RemoteMessage, context: Context)
}
