/*
 * Names which onboarding flow finished: fuel and wash carry the station they ran at, which may be
 * null, while parking carries nothing.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import dk.brarono.okstationskit.entities.StationProtocol

sealed class CompletedOnboardingFlow {
        data class fuel(val station: StationProtocol?) : CompletedOnboardingFlow()
        data class wash(val station: StationProtocol?) : CompletedOnboardingFlow()
        object parking : CompletedOnboardingFlow()
    }
