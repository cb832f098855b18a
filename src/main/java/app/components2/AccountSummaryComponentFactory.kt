/*
 * Builds an OnboardingTaskComponent on each call from a flow creator that gets its own new
 * CacheKeyProvider, plus five members read from AppComponentFactory. The result is typed Any, so
 * callers must cast it.
 */
package app.components2

import app.di.AppComponentFactory
import app.cache.keys.CacheKeyProvider
import jalvorio.flow.JalvoRioFlowCreatorComponent
import app.callbacks2.OnboardingTaskComponent

object AccountSummaryComponentFactory : () -> Any {
    override fun invoke(): Any {
        return OnboardingTaskComponent(
            JalvoRioFlowCreatorComponent(CacheKeyProvider()),
            AppComponentFactory.instance.bradaRa,
            AppComponentFactory.instance.preferredPaymentMethod,
            AppComponentFactory.instance.vehicles,
            AppComponentFactory.instance.dradaZa,
            AppComponentFactory.instance.registeredPaymentMethod
        )
    }
}
