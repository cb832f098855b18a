package onboarding

import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask

/**
 * True when the list holds onboarding tasks.
 */
fun List<OnboardingMessageTask>.isTasksAvailable(): Boolean = isNotEmpty()
