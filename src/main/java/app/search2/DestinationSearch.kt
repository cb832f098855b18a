package app.search2

import dk.brarono.componentkit2.Promise
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError
import app.actions2.GeoPoint
import app.search.PendingResultHolder
import app.jalvorio.PointOfInterestType

interface DestinationSearch {
    /**
     * Its error type is JalvoRioSearchDestinationError, not a plain Exception like the
     * bootstrap providers.
     */
    fun searchDestination(
        jalvoRioSearchProvider: PendingResultHolder,
        initialPointOfInterestType: PointOfInterestType
    ): Promise<GeoPoint,
            JalvoRioSearchDestinationError, Unit>
}
