/*
 * Contract for sharing the onboarding map filter: callers register with a key to receive the
 * filter as notifications, and other callers set a new one.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.find.MapFilter

internal interface OnboardingSelectedFilterTypeObserverComponentInterface {
    fun observeOnboardingSelectedFilter(observerKey: ObserverKey): Promise<Void, Exception, MapFilter>
    fun setOnboardingSelectedFilter(filterType: MapFilter)
}
