/*
 * Wraps the onboarding task component held by AppComponentFactory in a new delegate on each call.
 */
package app.components2

import app.di.AppComponentFactory
import app.callbacks2.OnboardingTaskComponentDelegate

object ReservationComponentFactory : () -> Any {
    override fun invoke(): Any {
        return OnboardingTaskComponentDelegate(
            AppComponentFactory.instance.onboardingTaskComponent
        )
    }
}
