/*
 * Accepts a promise that is to be resolved with the position of a chosen search result.
 */
package app.search

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError

interface PendingResultHolder {
    fun setPendingResultPromise(resultPromise: Promise<GeoPoint, JalvoRioSearchDestinationError, Unit>)
}
