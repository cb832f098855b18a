/*
 * Contract for a marker presenter: accept ordered batches of marker updates and react to zoom
 * status changes.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus

interface EVMarkerPresenterProtocol {
    fun presentMarkerUpdateBatch(evMarkerUpdate: List<EVMarkerUpdate>)
    fun onZoomStatus(status: EVZoomStatus)
}
