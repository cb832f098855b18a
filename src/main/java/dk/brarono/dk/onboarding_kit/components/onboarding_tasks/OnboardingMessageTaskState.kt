/*
 * Models a message task's completion as two serializable singleton states, so a when over them can
 * be exhaustive.
 */
package dk.brarono.dk.onboarding_kit.components.onboarding_tasks

import kotlinx.serialization.Serializable

@Serializable

sealed class OnboardingMessageTaskState {
    @Serializable
    object complete: OnboardingMessageTaskState()

    @Serializable
    object incomplete: OnboardingMessageTaskState()
}
