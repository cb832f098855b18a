package firebaseconfig

import app.bootstrap.AppState
import com.google.firebase.FirebaseOptions
import dk.ok.android.findtank.business.R

/**
 * A back-end environment that the app's services can be pointed at.
 */
interface ServiceConfig {
    /**
     * Where the environment's services are reached.
     */
    val baseUrl: String

    /**
     * How the environment is named in the app's diagnostics.
     */
    val name: String
        get() = javaClass.simpleName

    /**
     * The environment's Firebase project: the google-services settings of the app's resources.
     */
    val options: FirebaseOptions
        get() = FirebaseOptions.fromResource(AppState.appContext) ?: error("no Firebase options")
}

/**
 * The production environment; its address is the ok_api_base_url setting.
 */
class ProductionServiceConfig : ServiceConfig {
    override val baseUrl: String
        get() = AppState.appContext.getString(R.string.ok_api_base_url)
}

/**
 * The environment that push notifications are sent from; it shares the API's address setting.
 */
class PushNotificationServiceConfig : ServiceConfig {
    override val baseUrl: String
        get() = AppState.appContext.getString(R.string.ok_api_base_url)
}
