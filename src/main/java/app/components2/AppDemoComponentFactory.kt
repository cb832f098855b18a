/*
 * Creates an app demo component from the location, registered payment method and feature builder
 * taken from ComponentProvider. A new activation informer is made for each call.
 */
package app.components2

import app.di.ComponentProvider
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponent
import shape.dk.okbil.pages.app_demo.AppDemoActivationInformer

object AppDemoComponentFactory : () -> Any {
    override fun invoke(): Any {
        return AppDemoComponent(
            ComponentProvider.instance.location,
            ComponentProvider.instance.registeredPaymentMethod,
            ComponentProvider.instance.appFeatureBuilder,
            AppDemoActivationInformer()
        )
    }
}
