/*
 * Passes onboarding task requests through to the task component. fetchTasks and refreshStatus
 * return that component's promises directly. performAction instead wraps refreshTasks in a fresh
 * promise and relays its notifications.
 */
package app.callbacks2

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask

class OnboardingTaskComponentDelegate(
	private val onboardingTaskComponent: OnboardingTaskComponentInterface
): Component(), OnboardingTaskComponentDelegateInterface {
	
	override fun fetchTasks(): Promise<List<OnboardingMessageTask>, Exception, Void> = onboardingTaskComponent.fetchTasks()
	
	override fun refreshStatus(observerKey: ObserverKey): Promise<Void, Exception, OnboardingTaskStatus> = onboardingTaskComponent.refreshStatus(observerKey)
	
	override fun performAction(observerKey: ObserverKey, action: OnboardingTaskAction): Promise<Void, Exception, List<OnboardingMessageTask>> {
		val promise = Promise<Void, Exception, List<OnboardingMessageTask>>()
		async {
			// Every task-list notification for this observer key is relayed, including ones
			// triggered later by setCompletedTask, on this component's executor.
			onboardingTaskComponent.refreshTasks(observerKey).onNotification(executor) { tasks -> promise.notify(tasks) }
		}
		return promise
	}
}
