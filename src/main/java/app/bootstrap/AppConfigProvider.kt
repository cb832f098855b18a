/*
 * Declares an asynchronous source of the app's flavor, delivered through a promise.
 */
package app.bootstrap

import dk.brarono.componentkit2.Promise

interface AppConfigProvider {
    fun appConfiguration(): Promise<Flavor, Exception, Unit>
}
