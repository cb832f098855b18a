/*
 * Queries the service with the build's application id and version name and resolves the returned
 * promise from an async block. The promise is handed back at once, before the request finishes.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import app.bootstrap.BuildConfig.BuildSettings
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise

public class AppBlockRequestComponent(private val service: OkWrapper) :
    ApiComponent() {

    public fun shouldBlockApp(): Promise<AppBlockResult, Exception, Unit> {

        val promise = Promise<AppBlockResult, Exception, Unit>()

        async {
            sn.a_2.a("${BuildSettings.APPLICATION_ID}, ${BuildSettings.versionName}")
            val appBlock =
                request(service.shouldBlockApp(BuildSettings.APPLICATION_ID, BuildSettings.versionName))

            sn.a_2.a("${appBlock.value}")
            // This block only ever calls returnValue, so callers get a result rather than an error
            // when the request yields no value.
            if (appBlock.value != null) {
                promise.returnValue(appBlock.value)
            } else {
                // No answer from the service: treat the app as active
                promise.returnValue(AppBlockResult(true, "Fine"))
            }
        }

        return promise
    }

    public interface ShouldBlockApp {
        public fun shouldBlockApp(
            packageName: String,
            version: String
        ): RetroPromise<AppBlockResult>
    }
}
