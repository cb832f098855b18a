/*
 * Progress of a connector id lookup: idle, searching, failed with a wrapped error, or found with a
 * wrapped Int.
 */
package app.evcharging

import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError

sealed class IdLookUpState {
    object Idle : IdLookUpState()
    object Searching : IdLookUpState()

    class Failure(val error: ContentHolder<EVChargingStationIdLookUpRequestError>) : IdLookUpState()
    class Found(val value: ContentHolder<Int>) : IdLookUpState()
}
