/*
 * Read-only view of whether demo mode is enabled, answered through a promise.
 */
package dk.brarono.okbilistkit.components.models.application.demo

import dk.brarono.componentkit2.Promise

interface AppDemoEnabledInterface {

    fun isDemoModeEnabled(): Promise<Boolean, Exception, Unit>
}
