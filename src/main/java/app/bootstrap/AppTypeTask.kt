package app.bootstrap

import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.AppKind

/**
 * Reads the app kind on AppTypeComponent's executor. Mode 0 (fetchAppType) returns it as the
 * promise's value, null for a flavor that is neither kind; mode 1 (setAppType) sends a known kind
 * to the promise's notification listeners. A flavor that was never assigned fails the promise.
 */
@Suppress("UNCHECKED_CAST")
internal class AppTypeTask(
    private val promise: Promise<*, Exception, *>,
    private val component: AppTypeComponent,
    private val mode: Int,
) : Runnable {

    override fun run() {
        val appType = try {
            component.getAppType()
        } catch (e: Exception) {
            promise.returnError(e)
            return
        }
        if (mode == 0) {
            (promise as Promise<AppKind?, Exception, *>).returnValue(appType)
        } else if (appType != null) {
            (promise as Promise<*, Exception, AppKind>).notify(appType)
        }
    }
}
