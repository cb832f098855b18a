/*
 * Applies batches of marker changes to the cluster manager and forwards zoom changes to the
 * renderer. Each batch runs as one task on the main executor: every update is applied in list
 * order, and then the map is re-clustered once.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import dk.brarono.componentkit2.ComponentKit
import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus

class EVMarkerPresenter(
        val clusterManager: EVMarkerClusterManager,
        val evMarkerRenderer: EVMarkerRenderer) : EVMarkerPresenterProtocol {

    override fun onZoomStatus(status: EVZoomStatus) {
        evMarkerRenderer.onZoomStatus(status)
    }

    override fun presentMarkerUpdateBatch(evMarkerUpdate: List<EVMarkerUpdate>) {
        // The whole batch runs in order inside one task, so a clear followed by an add leaves only
        // the added items.
        ComponentKit.getMainExecutor().execute {
            evMarkerUpdate.forEach {
                presentMarkerUpdate(it)
            }
            // Re-clusters once per batch, after all updates are applied, rather than once per
            // update.
            clusterManager.cluster()
        }
    }

    private fun presentMarkerUpdate(update: EVMarkerUpdate) {
        when (update) {
            is EVMarkerUpdate.clear -> {
                clusterManager.clearItems()
            }
            is EVMarkerUpdate.update -> {
                update.markerItems.forEach {
                    clusterManager.updateItem(it)
                    evMarkerRenderer.updateClusterItem(it)
                }
            }
            is EVMarkerUpdate.add -> {
                clusterManager.addItems(update.markerItems)
            }
            is EVMarkerUpdate.remove -> {
                clusterManager.removeItems(update.markerItems)
            }
        }
    }
}
