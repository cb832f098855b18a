package app.bootstrap

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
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

    /**
     * The latest location of the user, app wide (the map sets it; the parking area map and smart
     * directions start from it).
     */
    @JvmField
    var analytics: GeoPoint? = null

    /**
     * The same latest user location, under the name the map writes it by.
     */
    @JvmStatic
    var userLocation: GeoPoint?
        get() = analytics
        set(value) {
            analytics = value
        }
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

    /**
     * Hides the soft keyboard from the focused window of the current activity, if there is one.
     */
    @JvmStatic
    fun hideSoftInput() {
        val activity = currentActivity.get() ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }
}
