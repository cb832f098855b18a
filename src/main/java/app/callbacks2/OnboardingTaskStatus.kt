/*
 * How many onboarding tasks are complete, out of how many in total.
 */
package app.callbacks2

data class OnboardingTaskStatus(val completedTasks: Int, val totalTasks: Int)
