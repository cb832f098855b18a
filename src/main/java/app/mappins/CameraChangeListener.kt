package app.mappins

import com.google.android.gms.maps.GoogleMap

/**
 * When the camera settles at another zoom level, every pin is redrawn in that level's size.
 */
internal class CameraChangeListener(private val owner: JalvoRioMapViewModel) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        val previousLevel = owner.zoomLevel
        owner.updateZoomLevel()
        if (owner.zoomLevel != previousLevel) {
            owner.annotationStates.forEach { (marker, stationMarker) ->
                owner.updateAnnotation(stationMarker, marker, owner.zoomLevel)
            }
        }
    }
}
