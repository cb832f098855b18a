/*
 * Contract for starting onboarding from a given start type, checking whether the onboarding flow
 * is on screen, and observing completed flows under an observer key, with OnboardingObject? as the
 * promise's third type.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface OnboardingFlowCoordinatorComponentProtocol {
    fun startOnboardingFlow(onboardingStartType: OnboardingStartType)
    fun isOnboardingFlowPresented(): Promise<Boolean, IOException, Unit>
    fun observeOnboardingCompletedFlow(observerKey: ObserverKey): Promise<Void, IOException, OnboardingObject?>
}
