/*
 * Works out whether this launch is the first, an update or a normal launch by comparing the
 * version name stored in PreferenceStore with the running build's version name. It then stores the
 * running version and keeps the result in memory, so later calls on the same instance return that
 * result without reading or writing the store again.
 */
package dk.brarono.okbilistkit.components.models.application.launch

import applaunch.AppLaunchMode
import applaunch.AppLaunchModeProvider
import app.bootstrap.BuildConfig
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.io.IOException
import logging.Logger2
import preferences.PreferenceStore

class AppLaunchObserverComponent : Component(), AppLaunchModeProvider {
    private val getVersionNameKey = "getVersionNameKey"

    private fun cachedVersionName(): String? {
        return PreferenceStore.getString(getVersionNameKey, null)
    }

    private fun currentVersionName(): String {
        return BuildConfig.BuildSettings.versionName
    }

    private var current: AppLaunchMode? = null

    override fun appLaunchMode(): Promise<AppLaunchMode, IOException, Unit> {
        return async { _ ->
            if (current != null) {
                return@async success(current)
            }

            // A stored version that differs from the running one means the app was updated
            val savedVersion = cachedVersionName()
            // For example, a stored "1.2" against a running "1.3" gives updated, a stored "1.3"
            // gives normal, and no stored value gives first.
            val mode = if (savedVersion != null && savedVersion != currentVersionName()) {
                AppLaunchMode.updated
            } else if (cachedVersionName() != null) {
                AppLaunchMode.normal
            } else {
                AppLaunchMode.first
            }

            // This write must come after the comparison, or the stored and running versions would
            // always match.
            PreferenceStore.putString(getVersionNameKey, currentVersionName())
            current = mode

            Logger2.verbose("[AppLaunchComponent] [appLaunchMode] ($mode)")

            success(current)
        }
    }
}
