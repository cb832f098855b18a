/*
 * Station loading status: still loading, unavailable, or available with the stations.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okstationskit.entities.StationProtocol

import java.util.ArrayList

sealed class StationAvailabilityState {
    object loading : StationAvailabilityState()
    object unavailable : StationAvailabilityState()
    /**
     * As a data class, its equality follows the contained station list.
     */
    data class available(val stations: ArrayList<StationProtocol>) :
        StationAvailabilityState()
}
