package app.search2

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError
import app.actions2.GeoPoint
import app.search.PendingResultHolder
import app.jalvorio.PointOfInterestType

class DestinationSearchComponent : Component(), DestinationSearch {
    override fun searchDestination(
        jalvoRioSearchProvider: PendingResultHolder,
        initialPointOfInterestType: PointOfInterestType
    ): Promise<GeoPoint, JalvoRioSearchDestinationError, Unit> = Promise<GeoPoint, JalvoRioSearchDestinationError, Unit>().let { promise ->
        // The promise returned is the same one handed to the search provider through this
        // component's async. Nothing is resolved here; the promise is only handed over.
        async { jalvoRioSearchProvider.setPendingResultPromise(promise) }
        promise
    }
}
