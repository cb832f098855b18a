package dk.brarono.okarrivalkit.publics

import dk.brarono.okarrivalkit.internal.ArrivalComponent

/**
 * Allows the configuration of the ArrivalComponent by describing the necessary features
 */
object ArrivalConfiguration {
    /**
     * Hides the concrete ArrivalComponent behind its protocol; callers supply only a location
     * provider.
     */
    fun createArrivalComponent(
        locationProvider: ArrivalLocationProviderProtocol
    ): ArrivalComponentProtocol = ArrivalComponent(locationProvider)
}
