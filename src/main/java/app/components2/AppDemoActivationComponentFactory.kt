/*
 * Wraps the app demo component held by AppComponentFactory in a new activation component on every
 * invocation.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoActivationComponent

object AppDemoActivationComponentFactory : () -> Any {
    override fun invoke(): Any {
        return AppDemoActivationComponent(
            AppComponentFactory.instance.appDemoComponent
        )
    }
}
