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

/**
 * Holds the map screen's state, with defaults for a fresh map.
 */
class MapStateDelegate(
    override val viewState: ObservableField<MapViewModel.State> = ObservableField(MapViewModel.State.LOADING),
    override var moveWasProgrammatic: Boolean = false,
    override var evZoomStatus: EVZoomStatus? = null,
    override var latestMapZoomLevel: MapZoomLevel = MapZoomLevel.furthestOut,
    override val errorViewDescriptionLabel: ObservableField<String> = ObservableField<String>(),
    override var tryAgainClickedListenerType: MapViewModel.TryAgainClickedListenerType? = null,
    override var onMarkerClicked: Boolean = false,
    override val mapHeight: ObservableDouble = ObservableDouble(),
    override val showFavouriteParkingButton: ObservableBoolean = ObservableBoolean(),
    override val showParkWithAreaCodeButton: ObservableBoolean = ObservableBoolean(),
    override var selectedFilter: MapFilter = MapFilter.stations.fuel(),
    override var currentRoute: Route? = null,
    override var currentRoutePolyline: Polyline? = null,
    override var currentPermission: LocationPermissionComponent.LocationPermission? = null,
    override var gpsEnabled: Boolean = true,
    override var hasAskedForGPSOnce: Boolean = false,
    override var locationPermission: Boolean = true,
    override var hasAskedForPermissionOnce: Boolean = false,
    override var isPaused: Boolean = false,
    override var lastRouteUpdate: Date? = null,
    override var currentGPSAvailabilityPromise: Promise<Boolean, IOException, Unit>? = null,
    override val jalvoRioButtonState: JalvoRioButtonState = JalvoRioButtonState(),
    override val showLoginView: ObservableBoolean = ObservableBoolean(),
    override var userLocation: GeoPoint? = null,
    override val mapMotionState: ObservableField<MapViewModel.MapMotionState> =
        ObservableField(MapViewModel.MapMotionState.initial(false,
            true,
            true, selectedFilter,
            false,
            false)),
    override var shouldShowParkingCampaign: Boolean = false,
    override val showEVOnboardingButton: ObservableBoolean = ObservableBoolean(false),
    override val showEVDebugButton: ObservableBoolean = ObservableBoolean(false),
    override val showSearchButton: ObservableBoolean = ObservableBoolean(false),
    override val showListButton: ObservableBoolean = ObservableBoolean(false)
) : MapStateDelegateProtocol
