package shape.dk.okbil.push

import app.dialog.DispatchRunnable
import shape.dk.okbil.pages.shared.PushNotificationComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.brarono.componentkit2.ComponentKit

/**
 * Both callbacks hand their work to the ComponentKit main executor instead of running it on the
 * messaging service's own thread.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val context = this
        ComponentKit.getMainExecutor().execute {
            PushNotificationComponent().handleRemoteNotification(remoteMessage, context)
        }
    }

    override fun onNewToken(token: String) {
        ComponentKit.getMainExecutor().execute(DispatchRunnable(token))
    }

}
