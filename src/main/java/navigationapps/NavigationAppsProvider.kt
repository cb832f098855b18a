package navigationapps

import android.content.ActivityNotFoundException
import android.content.Intent
import app.bootstrap.AppState
import app.jalvorio.JalvoRioRoute
import app.navigation.JalvoRioAppCallbacks
import app.navigation.JalvoRioNavigationProviding
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationError
import logging.Logger

/**
 * Opens the picked route in the navigation app from the repository, from the current activity.
 * Fails with invalidURL when there is no activity or no app can open the route.
 */
class NavigationAppsProvider(private val repository: NavigationAppsRepository) : Component(), JalvoRioNavigationProviding {

    val logTag = "[JalvoRio] [NavigationAppsProvider] "

    override fun navigate(route: JalvoRioRoute, callbacks: JalvoRioAppCallbacks): Promise<Unit, JalvoRioNavigationError, Unit> {
        Logger.info(logTag + "navigate")
        val promise = Promise<Unit, JalvoRioNavigationError, Unit>()
        val activity = AppState.currentActivity.get()
        if (activity == null) {
            promise.returnError(JalvoRioNavigationError.invalidURL)
            return promise
        }
        val intent = Intent(Intent.ACTION_VIEW, repository.navigationUri(route))
        activity.runOnUiThread {
            try {
                activity.startActivity(intent)
                promise.returnValue(Unit)
            } catch (e: ActivityNotFoundException) {
                promise.returnError(JalvoRioNavigationError.invalidURL)
            }
        }
        return promise
    }
}
