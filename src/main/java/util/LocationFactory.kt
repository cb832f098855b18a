package util

import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState

object LocationFactory {
    /**
     * The onboarding task container closes once every task is complete.
     */
    fun shouldClose(tasks: List<OnboardingMessageTask>): Boolean =
        tasks.all { it.state == OnboardingMessageTaskState.complete }
}
