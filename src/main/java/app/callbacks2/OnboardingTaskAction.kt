/*
 * The three actions a caller can pass to performAction on the onboarding delegate.
 */
package app.callbacks2

sealed class OnboardingTaskAction {
	object SkipAction : OnboardingTaskAction()
	object RetryAction : OnboardingTaskAction()
	object DismissAction : OnboardingTaskAction()
}
