/*
 * Declares the map screen's state. The val members are data-binding observables that keep one
 * instance and change only their contents, so bound views update in place. The var members are
 * plain values replaced by assignment, which notifies no binding. MapStateDelegate supplies the
 * default for each member.
 */
package shape.dk.okbil.pages.find

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okbilistkit.entities.map.Route
import app.actions2.GeoPoint
import com.google.android.gms.maps.model.Polyline
import java.io.IOException
import java.util.Date
import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus

interface MapStateDelegateProtocol {
    /**
     * MapStateDelegate starts this at LOADING.
     */
    val viewState: ObservableField<MapViewModel.State>

    var moveWasProgrammatic: Boolean

    var evZoomStatus: EVZoomStatus?

    var latestMapZoomLevel: MapZoomLevel

    val errorViewDescriptionLabel: ObservableField<String>

    var tryAgainClickedListenerType: MapViewModel.TryAgainClickedListenerType?

    var onMarkerClicked: Boolean

    val mapHeight: ObservableDouble

    val showFavouriteParkingButton: ObservableBoolean

    val showParkWithAreaCodeButton: ObservableBoolean

    /**
     * In MapStateDelegate, mapMotionState's initial value is built from this filter's default, so
     * assigning a new filter later leaves mapMotionState unchanged.
     */
    var selectedFilter: MapFilter

    /**
     * Kept beside currentRoutePolyline and lastRouteUpdate, which are set separately and can fall
     * out of step with it.
     */
    var currentRoute: Route?

    var currentRoutePolyline: Polyline?

    var currentPermission: LocationPermissionComponent.LocationPermission?

    var gpsEnabled: Boolean

    var hasAskedForGPSOnce: Boolean

    /**
     * Both this and gpsEnabled start true in MapStateDelegate.
     */
    var locationPermission: Boolean

    var hasAskedForPermissionOnce: Boolean

    var isPaused: Boolean

    var lastRouteUpdate: Date?

    var currentGPSAvailabilityPromise: Promise<Boolean, IOException, Unit>?

    val jalvoRioButtonState: JalvoRioButtonState

    val showLoginView: ObservableBoolean

    var userLocation: GeoPoint?

    val mapMotionState: ObservableField<MapViewModel.MapMotionState>

    var shouldShowParkingCampaign: Boolean

    val showEVOnboardingButton: ObservableBoolean

    val showEVDebugButton: ObservableBoolean

    val showSearchButton: ObservableBoolean

    val showListButton: ObservableBoolean
}
