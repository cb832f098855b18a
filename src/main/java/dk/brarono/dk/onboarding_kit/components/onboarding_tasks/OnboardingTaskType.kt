/*
 * Lists the three onboarding task kinds as serializable singleton objects under one sealed class.
 * Each nested object carries its own @Serializable annotation.
 */
package dk.brarono.dk.onboarding_kit.components.onboarding_tasks

import kotlinx.serialization.Serializable

@Serializable

sealed class OnboardingTaskType {
    @Serializable
    object addVehicle: OnboardingTaskType()

    @Serializable
    object addSponsor: OnboardingTaskType()

    @Serializable
    object addPaymentCard: OnboardingTaskType()
}
