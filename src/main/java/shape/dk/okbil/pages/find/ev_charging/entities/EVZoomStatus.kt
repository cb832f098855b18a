/*
 * Bundles a map bounding box with a coarse zoom bucket and a flag for whether the bucket changed.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBox

data class EVZoomStatus(
    val boundingBox: EVChargingMapBoundingBox,
    val zoomLevel: EVMapZoomLevel,
    val didZoomLevelChange: Boolean
) {
    enum class EVMapZoomLevel(val float: Float) {
        zoom1(18F), // Mest detaljeret
        zoom2(15F),
        zoom3(11F),
        zoom4(8F),
        zoom5(5F),
        zoom6(3F); // MEST FJERNT

        companion object {
            /**
             * Buckets are tested from most distant upward, each catching zooms at or below its
             * threshold: 4 gives zoom5, 12.5 gives zoom2, and anything above 15, such as 17, gives
             * zoom1.
             */
            fun fromZoom(zoom: Float) = when {
                zoom <= zoom6.float -> zoom6
                zoom <= zoom5.float -> zoom5
                zoom <= zoom4.float -> zoom4
                zoom <= zoom3.float -> zoom3
                zoom in zoom3.float..zoom2.float -> zoom2
                else -> zoom1 // Handles anything above zoom2
            }
        }
    }
}
