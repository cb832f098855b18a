/*
 * Supplies the app's flavor through a promise. appConfiguration creates the promise, resolves it
 * inside an async block and returns it to the caller. The companion resolver turns the build's
 * flavor string into ConsumerFlavor or BusinessFlavor.
 */
package dk.brarono.okbilistkit.components.models.application.configuration

import app.bootstrap.AppConfigProvider
import app.bootstrap.BuildConfig.BuildSettings
import app.bootstrap.Flavor
import app.bootstrap.Flavor.BusinessFlavor
import app.bootstrap.Flavor.ConsumerFlavor
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

class AppConfigurationComponentV2 : Component(), AppConfigProvider {

    override fun appConfiguration(): Promise<Flavor, Exception, Unit> {
        val promise = Promise<Flavor, Exception, Unit>()

        async { resolveAppConfiguration(promise) }

        return promise
    }

    companion object {

        // Resolves the configuration from the build flavor; other flavors leave the promise unresolved.
        private fun resolveAppConfiguration(response: Promise<Flavor, Exception, Unit>) {
            // The match is exact and case-sensitive, so a flavor of "Consumer" fails both checks.
            if (BuildSettings.FLAVOR == "consumer") {
                response.returnValue(ConsumerFlavor)
            } else if (BuildSettings.FLAVOR == "business") {
                response.returnValue(BusinessFlavor)
            }
        }
    }
}
