/*
 * Shows a parking-area selection screen: a title, a map of the areas and a scrollable list, where
 * picking an entry reports the area and hides the popover. One MapView lives in file-level Compose
 * state shared by every composable here. SelectParkingAreaLayout clears it when the view model
 * changes, SelectionLayout shows it or a grey placeholder, and ObtainMap creates a new one when
 * needed. RegisterMapLifecycle ties that view to the host lifecycle and, on disposal, shuts it
 * down and empties the slot. The plain helpers turn each area's GeoJSON into polygons and add
 * numbered area markers and a parking pin.
 */
package shape.dk.okbil.pages.find.parking

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import dk.ok.android.findtank.business.R
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import app.bootstrap.AppState
import app.theme2.AppColors
import app.theme2.AppFonts
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import org.json.JSONObject
import daldatra.PopoverViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon
import shape.dk.okbil.pages.find.parking.utils.PolyLabelResult
import shape.dk.okbil.pages.find.parking.utils.drawableToBitmap
import shape.dk.okbil.pages.find.parking.utils.generateParkingAreaIconBitmap
import shape.dk.okbil.pages.find.utilities.getPolygonsFromGeoJsonFile

// View model the current map view was obtained for
private var currentViewModel: SelectParkingAreaListViewModel? = null

// Map view and dialog state shared by the composables in this file
private var mapAndroidView = mutableStateOf<MapView?>(null)
/**
 * Replaced on each SelectParkingAreaLayout call by the popover view model's own dialog state, so
 * ObtainMap reads that model's current value.
 */
private var dialogState = mutableStateOf<BottomSheetState?>(null)

const val mapZoomLevel = 17.5f

@Composable
fun Map(
    modifier: Modifier = Modifier,
    centerOfMap: LatLng,
    parkingAreas: List<ParkingAreaProtocol>,
    onAreaMarkerClicked: (ParkingAreaProtocol) -> Unit,

    ) {
    // Reading the shared state here makes this composable recompose when a view is created or
    // cleared; with no view it emits nothing.
    val localView = mapAndroidView.value
    if (localView != null) {
        LazyColumn {
            item {
                // The map sits as the only item of a LazyColumn, so it is laid out inside a lazy
                // list instead of directly in the parent column.
                MapContent(modifier, localView, centerOfMap, parkingAreas, onAreaMarkerClicked)
            }
        }
    }
}

/**
 * The map view in the given slot; each update runs [MapReadyAction], which centres the map and
 * draws the areas with their numbered markers.
 */
@Composable
private fun MapContent(
    modifier: Modifier,
    mapView: MapView,
    centerOfMap: LatLng,
    parkingAreas: List<ParkingAreaProtocol>,
    onAreaMarkerClicked: (ParkingAreaProtocol) -> Unit,
) {
    // The factory hands back the shared instance instead of building one, so the same MapView and
    // its drawn content are reused across recompositions.
    AndroidView(
        factory = { mapView },
        modifier = modifier,
        update = MapReadyAction(centerOfMap, parkingAreas, onAreaMarkerClicked)
    )
}

/**
 * Grey card given the same modifier as the map, so it holds the same 218 dp rounded slot while no
 * view exists.
 */
@Composable
private fun MapLoadingState(modifier: Modifier) {
    Card(modifier = modifier, backgroundColor = Color.Gray) {}
}

/**
 * Creates a MapView when none exists and the dialog is expanded, or whenever the view model
 * differs from the recorded one.
 */
@Composable
private fun ObtainMap(
    selectParkingAreaListViewModel: SelectParkingAreaListViewModel,
) {
    val context = LocalContext.current
    var currentView = mapAndroidView.value
    // Because && binds tighter than ||, a changed view model alone is enough to create a new view,
    // whatever the dialog state.
    if (currentView == null && dialogState.value is BottomSheetState.ExpandedState ||
        selectParkingAreaListViewModel != currentViewModel
    ) {
        // Recording the model first means the next pass sees it as unchanged and
        // SelectParkingAreaLayout stops clearing the view.
        currentViewModel = selectParkingAreaListViewModel
        // produceState first returns its initial value, the current view or null, and its
        // coroutine then swaps in a new MapView built from the composition's context. Writing that
        // into the shared state triggers the recomposition that shows the map.
        mapAndroidView.value =
            produceState<MapView?>(initialValue = mapAndroidView.value) {
                value = MapView(context)
            }.value
    }
}

@Composable
internal fun ParkingAreaCodeBadge(protocol: ParkingAreaProtocol) {
    // Areas without a physical id get no badge at all, not an empty one.
    if (protocol.physicalId.isNullOrEmpty()) return
    val corners = RoundedCornerShape(4.dp)

    Card(
        modifier = Modifier
            .height(20.dp),
        shape = corners,
        backgroundColor = Color(protocol.getAreaColor()),
        elevation = 0.dp


    ) {

        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 5.dp, end = 5.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = protocol.physicalId.toString(),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,


            )
        }
    }

}

@Composable
private fun ParkingAreaListItem(
    onItemClicked: (parkingArea: ParkingAreaProtocol) -> Unit,
    protocol: ParkingAreaProtocol,
    index: Int,
) {
    Column(
        Modifier, Arrangement.Top,
        Alignment.Start,
    ) {
        // The whole 90 dp card is the click target and passes this entry's area to the callback.
        // The inner content is drawn from the area and its list index.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .padding(start = 14.dp, end = 14.dp, bottom = 12.dp)
                .clickable {
                    onItemClicked(protocol)
                },
            shape = RoundedCornerShape(6.dp),
            elevation = 3.dp,
        ) {
            ConstraintLayout {
                ParkingAreaListItemContent(
                    protocol,
                    index
                )
            }

        }

    }
}

/**
 * A list entry with an empty card whose click passes null instead of an area, letting the caller
 * tell it apart from a real choice.
 */
@Composable
private fun ParkingAreaListItemPlaceAgain(
    onItemClicked: (parkingArea: ParkingAreaProtocol?) -> Unit,
) {
    Column(
        Modifier, Arrangement.Top,
        Alignment.Start,
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .padding(start = 14.dp, end = 14.dp, bottom = 12.dp)
                .clickable { onItemClicked(null) },
            shape = RoundedCornerShape(6.dp),
            elevation = 3.dp,
        ) {

        }

    }
}

@Composable
private fun RegisterMapLifecycle(view: MapView?) {
    // With no view there is nothing to observe, and no effect is registered.
    if (view == null) {
        return
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer is remembered per view, so the same instance is added here and removed on
    // disposal.
    val observer = rememberMapLifecycleObserver(mapView = view)

    DisposableEffect(lifecycle) {
        // Adding an observer makes the lifecycle replay the events up to its current state, so a
        // newly added view is brought to created, started or resumed at once.
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
            // On disposal the view is wound down only as far as the host had taken it. For
            // example, a RESUMED host leads to onPause, onStop and onDestroy, while a host only
            // CREATED leads to onDestroy alone.
            val state = lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) view.onPause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) view.onStop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) view.onDestroy()
            // The slot is cleared only if it still holds this view, so a newer view stored in the
            // meantime is kept.
            if (mapAndroidView.value === view) mapAndroidView.value = null
        }
    }
}

@Composable
fun SelectParkingAreaLayout(
    selectParkingAreaListViewModel: SelectParkingAreaListViewModel,
    composeCompatibilityViewModel: PopoverViewModel<*>,
    centerOfMap: LatLng,
) {

    // A different view model drops the old view, and ObtainMap later in this call builds a new one
    // for it.
    if (selectParkingAreaListViewModel != currentViewModel) {
        mapAndroidView.value = null
    }

    // Always set the dialog state, map to auto-start, when not having one or VM changed
    dialogState = composeCompatibilityViewModel.dialogState
    // Composed before ObtainMap, so in the pass where a view is first created the layout still
    // shows the placeholder. The map appears on the recomposition caused by the state write.
    SelectionLayout(
        composeCompatibilityViewModel,
        centerOfMap,
        selectParkingAreaListViewModel.parkingAreas,
        selectParkingAreaListViewModel.onItemClicked,
    )

    ObtainMap(selectParkingAreaListViewModel)
}

@Composable
private fun SelectionLayout(
    composeCompatibilityViewModel: PopoverViewModel<*>,
    centerOfMap: LatLng,
    parkingAreas: List<ParkingAreaProtocol>,
    onItemClicked: (parkingArea: ParkingAreaProtocol) -> Unit,
) {

    // Wraps the caller's callback so any area choice, from list or map, also hides the popover.
    // The explicit Unit fixes the lambda's return type to match the callback parameter.
    val onItemClickedInternal = { parkingArea: ParkingAreaProtocol ->
        onItemClicked(parkingArea)
        composeCompatibilityViewModel.popoverVisibility?.set(false)
        Unit
    }

    Column(
        Modifier, Arrangement.Top,
        Alignment.Start,
    ) {
        // Compose title block
        Column(
            modifier = Modifier.padding(
                start = 18.dp,
                top = 20.dp,
                end = 18.dp,
                bottom = 25.dp
            )
        ) {
            Text(
                text = stringResource(R.string.PARKING_AREA_SELECTION_LAYOUT_TITLE),
                color = AppColors.primaryColor,
                fontSize = 21.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily,
            )
            Text(
                text = stringResource(R.string.PARKING_AREA_SELECTION_LAYOUT_BODY),
                modifier = Modifier.padding(top = 7.dp),
                color = AppColors.primaryColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            )
        }
        // The modifier is shared by the map and the placeholder, so the slot keeps its size while
        // the view is being created.
        val mapModifier = Modifier
            .height(218.dp)
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp, bottom = 20.dp)
            .clip(RoundedCornerShape(6.dp))

        var localView = mapAndroidView.value;
        if (localView != null) {
            // Lifecycle registration happens only while a view exists, so removing the view also
            // disposes its observer and shuts the view down.
            RegisterMapLifecycle(localView)
            Map(mapModifier, centerOfMap, parkingAreas, onItemClickedInternal)
        } else {
            MapLoadingState(mapModifier)
        }

        Column(
            Modifier.verticalScroll(rememberScrollState())
        ) {
            // The list index given to each entry is the same index preparePolygons uses for that
            // area's map marker.
            parkingAreas.forEachIndexed { listIndex, item ->
                ParkingAreaListItem(onItemClickedInternal, item, listIndex)
            }
            // The extra entry ignores its argument and only hides the popover, without calling the
            // caller's selection callback.
            ParkingAreaListItemPlaceAgain(
                onItemClicked = { composeCompatibilityViewModel.popoverVisibility?.set(false) }
            )
        }
    }
}

const val polyLabelPrecision = 2.0

internal fun addAreaMarker(markerCollection: MarkerManager.Collection, label: PolyLabelResult, data: ParkingAreaPolygon) {
    // Markers are numbered from one: an area at list index 0 shows "1". A null index throws here.
    val text = (data.parkingAreaListIndex!! + 1).toString()

    val markerOptions = MarkerOptions()
    // The label's x is used as latitude and y as longitude.
    markerOptions.position(LatLng(label.x, label.y))
    val areaIcon = generateParkingAreaIconBitmap(
        text,
        50f,
        15f,
        data.parkingArea.getAreaColor()
    )
    // The title carries the same number as the drawn icon, coloured like the area's badge.
    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(areaIcon))
    markerOptions.title(text)

    // Added through the marker manager's collection, not straight to the map, so the markers
    // belong to that collection.
    markerCollection.addMarker(markerOptions)
}

internal fun addParkingPin(map: GoogleMap, coordinate: LatLng) {
    // Loads the pin from the application context, so this works outside composition.
    val context = AppState.appContext
    var drawable =
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_static_parking_pin, null)
    var bitmap = drawable?.drawableToBitmap()

    // If the drawable or its bitmap is unavailable, no pin is added and nothing signals it.
    if (bitmap != null) {
        val markerOptions = MarkerOptions()
        markerOptions.position(coordinate)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))

        map.addMarker(markerOptions)
    }
}

/**
 * Builds one entry per GeoJSON polygon, not per area. For areas [A, B] where A has two polygons
 * and B one, the result is [A/0, A/0, B/1]. The map must be non-null, as the first area already
 * dereferences it.
 */
internal fun preparePolygons(
    parkingAreas: List<ParkingAreaProtocol>, map: GoogleMap?, markerManager: MarkerManager
): List<ParkingAreaPolygon> {
    return parkingAreas.flatMap { parkingArea ->
        val polygonManager = PolygonManager(map!!)
        val polylineManager = PolylineManager(map)
        val groundOverlayManager = GroundOverlayManager(map)
        // The GeoJSON is rebuilt from its string form; invalid JSON throws from the JSONObject
        // constructor.
        val polygonGeoJsonUnwrapped =
            getPolygonsFromGeoJsonFile(
                JSONObject(parkingArea.geoJson.toString()),
                map,
                polygonManager,
                markerManager,
                polylineManager,
                groundOverlayManager
            )
        polygonGeoJsonUnwrapped.geoJsonPolygons.map { polygon ->
            ParkingAreaPolygon(
                parkingArea,
                polygon,
                polygonGeoJsonUnwrapped.geoJsonLayer,
                parkingAreas.indexOf(parkingArea),
            )
        }
    }
}

@Composable
fun rememberMapLifecycleObserver(mapView: MapView): LifecycleEventObserver {
    // Keyed on the view, so a new MapView gets a new observer and the old one is not reused for
    // it.
    return remember(mapView) {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // An empty Bundle is passed, so no saved map state is restored on creation.
                    mapView.onCreate(Bundle())
                }

                Lifecycle.Event.ON_START -> {
                    mapView.onStart()
                }

                Lifecycle.Event.ON_RESUME -> {
                    mapView.onResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    mapView.onPause()
                }

                Lifecycle.Event.ON_STOP -> {
                    mapView.onStop()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    mapView.onDestroy()
                }

                else -> throw IllegalStateException()
            }
        }
    }
}
