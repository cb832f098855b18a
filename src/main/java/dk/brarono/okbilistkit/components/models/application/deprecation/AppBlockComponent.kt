/*
 * Asks the request component whether this build is blocked and passes the outcome to the action
 * delegate: a blocking screen for an inactive result, and otherwise a non-deprecation call.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import deprecation.AppDeprecationScreen
import dk.brarono.componentkit2.Component

public class AppBlockComponent(
    public val appBlockRequestComponent: AppBlockRequestComponent,
    public val actionDelegate: AppDeprecationActionDelegate
) : Component() {

    public var blocked: Boolean = false

    public fun shouldBlockApp() {
        async {
            val appBlocked = appBlockRequestComponent.shouldBlockApp().waitForResult()
                .value
            if (appBlocked != null && !appBlocked.active) {
                // Only the first inactive result presents the screen. Later checks skip it until
                // an active or missing result resets the flag.
                if (!blocked) {
                    actionDelegate.handleDeprecation(
                        AppDeprecationScreen.Blocking(
                            appBlocked.message
                        )
                    )
                    blocked = true
                }
            } else {
                actionDelegate.handleNonDeprecation(true)
                blocked = false
            }
        }
    }
}
