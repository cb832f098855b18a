/*
 * Pairs a fixed onboarding task kind with a completion state that can be reassigned in place.
 */
package dk.brarono.dk.onboarding_kit.components.onboarding_tasks

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingMessageTask(
    val type: OnboardingTaskType,
    var state: OnboardingMessageTaskState
)
