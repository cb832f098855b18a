/*
 * Returns a new observer of the onboarding selected filter type on each call, built without
 * dependencies.
 */
package app.components2

import dk.brarono.okbilistkit.components.models.onboarding.OnboardingSelectedFilterTypeObserverComponent

object OnboardingFilterTypeObserverFactory : () -> Any {
    override fun invoke(): Any {
        return OnboardingSelectedFilterTypeObserverComponent()
    }
}
