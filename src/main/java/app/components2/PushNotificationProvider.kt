/*
 * Each call returns a new PushNotificationComponent, constructed without any dependencies.
 */
package app.components2

import shape.dk.okbil.pages.shared.PushNotificationComponent

object PushNotificationProvider : () -> Any {
    override fun invoke(): Any {
        return PushNotificationComponent()
    }
}
