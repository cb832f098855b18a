/*
 * Lays out one lazy-list item that holds a map on a white background. The item gives AndroidView a
 * MapView that was already built, through MapViewFactory, so Compose uses that view and does not
 * create one. It passes the map centre, the parking areas and the tap callback to MapReadyAction,
 * which runs as the view's update step.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

internal class MapItemContent(
    private val modifier: Modifier,
    private val mapView: MapView,
    private val centerOfMap: LatLng,
    private val parkingAreas: List<ParkingAreaProtocol>,
    private val onAreaMarkerClicked: (ParkingAreaProtocol) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The update step can run again on recomposition, but MapReadyAction draws only on the
            // first run for each MapView.
            AndroidView(
                factory = MapViewFactory(mapView),
                update = MapReadyAction(
                    centerOfMap = centerOfMap,
                    parkingAreas = parkingAreas,
                    onAreaMarkerClicked = onAreaMarkerClicked
                )
            )
        }
    }
}
