package shape.dk.okbil.push

import app.di.AppComponentFactory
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
        // The push token component fetches the token itself; the new token is not handed on
        // (the body of app.dialog.DispatchRunnable's case 20, written here).
        ComponentKit.getMainExecutor().execute { AppComponentFactory.instance.pushToken.fetchToken() }
    }

}
