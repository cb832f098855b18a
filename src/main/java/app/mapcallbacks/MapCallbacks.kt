package app.mapcallbacks

import app.jalvorio.JalvoRioState
import app.jalvorio.RouteSuggestion
import app.mappins.JalvoRioMapViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import jalvorio.ui.JalvoRioPageComponent

/**
 * The Smart Directions map's callbacks; each constructor names one.
 */
class MapCallbacks private constructor(
    private val page: JalvoRioPageComponent?,
    private val viewModel: JalvoRioMapViewModel?
) : Component.Supplier<RouteSuggestion?, Exception, Unit>, GoogleMap.OnMarkerClickListener {

    /**
     * As a task of the store: the route it has selected (searchResult), or null.
     */
    constructor(page: JalvoRioPageComponent) : this(page, null)

    /**
     * As the map's pin listener: a tap on a station pin goes to the store as a tap on the selected
     * pin (PointOfInterestState, "tappedSelectedAnnotation") or on another one
     * (PointOfInterestDetailState, "tappedDeselectedAnnotation"). A pin without a station (the
     * destination) is left to the map.
     */
    constructor(viewModel: JalvoRioMapViewModel) : this(null, viewModel)

    override fun get(promise: Promise<RouteSuggestion?, Exception, Unit>): Result<RouteSuggestion?, Exception> =
        page!!.success(page.searchResult)

    override fun onMarkerClick(marker: Marker): Boolean {
        val owner = viewModel ?: return false
        val stationMarker = owner.annotationStates[marker] ?: return false
        if (stationMarker.selected) {
            owner.actionStore.dispatch(JalvoRioState.PointOfInterestState(stationMarker.pointOfInterest))
        } else {
            owner.actionStore.dispatch(JalvoRioState.PointOfInterestDetailState(stationMarker.pointOfInterest))
        }
        return true
    }
}
