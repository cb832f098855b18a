/*
 * Answers app-kind requests with promises whose work runs through this component's async, and
 * works out the kind from build settings.
 */
package app.bootstrap

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.AppKind

internal class AppTypeComponent : Component(), AppTypeProvider {
    override fun setAppType() = Promise<Void, Exception, AppKind>().also {
        async(AppTypeTask(it, this, 1))
    }

    override fun fetchAppType() = Promise<AppKind, Exception, Void>().also {
        async(AppTypeTask(it, this, 0))
    }

    /**
     * The consumer flavor wins; any other flavor except business gives null.
     */
    fun getAppType() = when {
        BuildConfig.BuildSettings.isConsumer -> AppKind.consumer
        BuildConfig.BuildSettings.FLAVOR == "business" -> AppKind.business
        else -> null
    }
}
