/*
 * Where onboarding starts: either at a station, with flags for pumps and wash plus the station
 * itself, which may be null, or not at a station.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import dk.brarono.okstationskit.entities.StationProtocol

sealed class OnboardingFlowLocationType {
        data class atStation(val hasPumps: Boolean, val hasWash: Boolean, val station: StationProtocol?) : OnboardingFlowLocationType()
        object notAtStation : OnboardingFlowLocationType()
    }
