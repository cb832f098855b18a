package app.bootstrap

import android.content.Context
import dk.brarono.sharedapplication.LaunchActivityType
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import app.actions2.GeoPoint
import app.ui2.ActivityInitializer
import app.util.date.ObserverKey
import firebaseconfig.AppConfig
import com.google.firebase.FirebaseApp
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object AppState {

    /**
     * Setting true reads the lateinit appLogger, so it throws unless appLogger was assigned first.
     */
    var debugEnabled: Boolean = false
        set(value) {
            field = value
            if (value) appLogger.activate()
        }

    @JvmField
    var analytics: GeoPoint? = null
    var loggingEnabled: Boolean = false

    /**
     * Set by the application once logging is set up, before its lifecycle callbacks are registered.
     */
    var initialized: Boolean = false

    lateinit var appLogger: Logger2
    /**
     * The Firebase app that crash reports go to; null until the application has set it up.
     */
    var crashReporter: FirebaseApp? = null
    @JvmStatic
    lateinit var appContext: Context

    /**
     * The same application context, under the name SharedApplication's readers use.
     */
    val context: Context
        get() = appContext

    /**
     * Weak keys: an entry disappears once its ObserverKey has no other strong reference.
     */
    val sessionCache = WeakHashMap<ObserverKey, ActivityInitializer>()

    var appMode: LaunchActivityType = LaunchActivityType.unknown

    /**
     * True while no activity of the app is resumed; the application's activity callbacks set it.
     */
    @JvmStatic
    var isApplicationPaused: Boolean = false

    @JvmField
    var currentActivity: WeakReference<BaseActivity?> = WeakReference(null)

    lateinit var buildTypeConfig: AppConfig
}
