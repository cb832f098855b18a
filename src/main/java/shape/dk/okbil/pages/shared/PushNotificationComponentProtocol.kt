package shape.dk.okbil.pages.shared

import android.content.Context
import e9.w_2

/**
 * Receives an incoming remote push message together with a Context for handling it.
 */
interface PushNotificationComponentProtocol {
  fun handleRemoteNotification(remoteMessage: w_2, context: Context)
}
