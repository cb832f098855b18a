/*
 * The calls a caller makes to read onboarding tasks: a one-shot task list, progress counts per
 * observer key, and task-list updates after an action.
 */
package app.callbacks2

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask

interface OnboardingTaskComponentDelegateInterface {
	fun fetchTasks(): Promise<List<OnboardingMessageTask>, Exception, Void>
	/**
	 * The counts arrive as notifications rather than a resolved value, so they can arrive more
	 * than once.
	 */
	fun refreshStatus(observerKey: ObserverKey): Promise<Void, Exception, OnboardingTaskStatus>
	fun performAction(observerKey: ObserverKey, action: OnboardingTaskAction): Promise<Void, Exception, List<OnboardingMessageTask>>
}
