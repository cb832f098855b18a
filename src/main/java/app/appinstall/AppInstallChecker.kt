package app.appinstall

import android.content.pm.PackageManager
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R

/**
 * Whether an app is installed on the device. By default the app of the other flavour (private /
 * business), whose id is the setting other_flavor_application_id.
 */
class AppInstallChecker @JvmOverloads constructor(
    val packageName: String = AppState.appContext.getString(R.string.other_flavor_application_id)
) {
    val isInstalled: Boolean
        get() = try {
            packageName.isNotEmpty() && AppState.appContext.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
