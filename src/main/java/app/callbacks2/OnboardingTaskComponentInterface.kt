/*
 * Source of onboarding task data. The two refresh methods push repeated updates keyed by observer,
 * while fetchTasks resolves once.
 */
package app.callbacks2

import dk.brarono.componentkit2.Promise
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import app.util.date.ObserverKey

interface OnboardingTaskComponentInterface {
	fun refreshTasks(observerKey: ObserverKey): Promise<Void, Exception, List<OnboardingMessageTask>>
	fun fetchTasks(): Promise<List<OnboardingMessageTask>, Exception, Void>
	fun refreshStatus(observerKey: ObserverKey): Promise<Void, Exception, OnboardingTaskStatus>
}
