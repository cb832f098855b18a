/*
 * Contract for fetching stations with an optional etag, resolving to a response or an
 * OKStationsRequestError.
 */
package dk.brarono.okstationskit.models.api

import dk.brarono.componentkit2.Promise

interface OKStationsRequestProtocol {
    fun fetchOKStations(
        etag: String?
    ): Promise<OKStationsResponse, OKStationsRequestError, Unit>
}
