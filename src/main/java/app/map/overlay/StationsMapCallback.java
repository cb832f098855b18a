/*
 * Fills a ready map with one marker per station and frames them all. Each marker icon comes from a
 * freshly inflated view that shows the station's letter and a pin image chosen by the active
 * facility filter, and that view is drawn into a bitmap. Station positions feed a box whose
 * longitude span may wrap across the 180th meridian. The camera fits the box with no padding and
 * zooms out one level. Each marker carries the station's id as its tag, taps go to
 * MarkerClickListener, and MapVisibilityCallback shows the view once the map has loaded.
 */
package app.map.overlay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.bootstrap.AppState;
import app.ui2.TypefaceCache;
import app.utils.AppUtilsKt;
import kotlin.collections.CollectionsKt;
import dk.brarono.okarrivalkit.R;
import dk.brarono.okstationskit.entities.StationFacility;
import dk.brarono.okstationskit.entities.StationProtocol;
import geo.AngleMath;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import kotlin.jvm.internal.Intrinsics;
import sponsor.logos.SponsorLogoUrls;
import shape.dk.okbil.pages.find.utilities.MapPinSelectorOKStationKt;
import dk.brarono.okbilistkit.entities.map.MapZoomLevel;

import java.util.List;
import java.util.Objects;

import shape.dk.okbil.pages.multiplestations.stations.OnStationSelectedProtocol;

public final class StationsMapCallback
implements OnMapReadyCallback {
    public final MapView mapView;
    /**
     * Raw list cast item by item to StationProtocol. It needs between 1 and 29 entries: an empty
     * list fails checkState, and a 30th entry has no letter.
     */
    public final List stations;
    /**
     * The facility the pins highlight. A null value fails the null check in onMapReady.
     */
    public final StationFacility filter;
    public final OnStationSelectedProtocol listener;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapView mapView = this.mapView;
        Iterable list = this.stations;
        StationFacility currentFilter = this.filter;
        OnStationSelectedProtocol onStationSelectedProtocol = this.listener;
        Intrinsics.checkNotNullParameter(mapView, "$mapView");
        Intrinsics.checkNotNullParameter(list, "$stations");
        Intrinsics.checkNotNullParameter(currentFilter, "$currentFilter");
        Intrinsics.checkNotNullParameter(onStationSelectedProtocol, "$onStationSelectedProtocol");
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.map_style));
        // Bounds of all markers: south, north, west and east edge
        double south = Double.POSITIVE_INFINITY;
        // The latitude edges start at opposite infinities, so the first station replaces both.
        // Longitude uses NaN to mean no point yet.
        double north = Double.NEGATIVE_INFINITY;
        double west = Double.NaN;
        double east = Double.NaN;
        int index = 0;
        for (Object item : list) {
            int nextIndex = index + 1;
            // index goes negative only if the count overflows int. throw null ends the branch even if
            // throwIndexOverflow returns.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            StationProtocol stationProtocol = (StationProtocol)item;
            MarkerOptions markerOptions = new MarkerOptions();
            // The marker position comes from the helper's marker options for the station. The same
            // helper is called again later to get the point for the box.
            markerOptions.position(MapPinSelectorOKStationKt.getMarkerForStationOptions(stationProtocol).getPosition());
            markerOptions.flat(true);
            markerOptions.anchor(0.5F, 0.5F);
            SponsorLogoUrls companion = SponsorLogoUrls.INSTANCE;
            // A new view is inflated for every station because each one becomes a separate bitmap.
            // A null parent leaves the view detached from any layout.
            LayoutInflater layoutInflater = LayoutInflater.from(mapView.getContext());
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(mapView.context)");
            Objects.requireNonNull(companion);
            View view = layoutInflater.inflate(dk.ok.android.findtank.business.R.layout.indexed_marker_view, null);
            Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R.layout.indexed_marker_view, null)");
            View pinIndexView = view.findViewById(dk.ok.android.findtank.business.R.id.tvPinIndex);
            Intrinsics.checkNotNullExpressionValue(pinIndexView, "view.findViewById(R.id.tvPinIndex)");
            TextView textView = (TextView)pinIndexView;
            TypefaceCache typefaceCache = TypefaceCache.INSTANCE;
            AppState appState = AppState.INSTANCE;
            textView.setTypeface(typefaceCache.loadFont(AppState.getAppContext(), R.font.kievit_ot_medium));
            // The letter is the character at index: the first station gets 'A' and the second 'B'.
            // A 30th station makes charAt throw StringIndexOutOfBoundsException.
            textView.setText(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c6\u00d8\u00c5".charAt(index)));
            View stationPinView = view.findViewById(dk.ok.android.findtank.business.R.id.imStationPin);
            Intrinsics.checkNotNullExpressionValue(stationPinView, "view.findViewById(R.id.imStationPin)");
            ImageView imageView = (ImageView)stationPinView;
            int iconRes;
            // Large facility icons are used only when the station offers the current filter and
            // that filter is one of the five listed; otherwise the station's own large pin (closest zoom, no filter).
            if (stationProtocol.getFacilities().contains(currentFilter)) {
                // For example, filter wash on a station that offers wash gives the large wash pin.
                // The same filter on a station without wash falls to the else branch.
                switch (currentFilter) {
                    case fuel: {
                        iconRes = R.drawable.pin_icon_large_tank;
                        break;
                    }
                    case wash: {
                        iconRes = R.drawable.pin_icon_large_vask;
                        break;
                    }
                    case shop: {
                        iconRes = R.drawable.pin_icon_large_butik;
                        break;
                    }
                    case changingTable: {
                        iconRes = R.drawable.pin_icon_large_pusleplads;
                        break;
                    }
                    case adBlue: {
                        iconRes = R.drawable.pin_icon_large_adblue;
                        break;
                    }
                    default: {
                        iconRes = MapPinSelectorOKStationKt.appropriatePinImageForStation(stationProtocol, null, MapZoomLevel.furthestIn, false);
                        break;
                    }
                }
            } else {
                iconRes = MapPinSelectorOKStationKt.appropriatePinImageForStation(stationProtocol, null, MapZoomLevel.furthestIn, false);
            }
            imageView.setImageResource(iconRes);
            // The letter and pin are captured together as one bitmap, so later changes to the view
            // do not reach the marker.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtilsKt.viewToBitmap(view)));
            Marker marker = googleMap.addMarker(markerOptions);
            // Integer id, stored as the tag.
            Integer id = stationProtocol.getId();
            // A null marker from addMarker fails here rather than at setTag.
            Objects.requireNonNull(marker);
            // The station's Integer id is kept as the marker's tag.
            marker.setTag(id);
            // The position is fetched again for the bounds, separately from
            // the marker.
            LatLng latLng = MapPinSelectorOKStationKt.getMarkerForStationOptions(stationProtocol).getPosition();
            // Latitude edges are a plain min and max. Only longitude needs wrap-around handling.
            south = Math.min(south, latLng.latitude);
            north = Math.max(north, latLng.latitude);
            double longitude = latLng.longitude;
            // The first station sets both longitude edges. A later point moves an edge only when
            // it is outside the span. For a plain span such as 10..20, the value 25 is outside.
            // For a wrapped span such as 170..-170, the value 175 is inside and nothing changes.
            if (Double.isNaN(west)) {
                west = longitude;
                east = west;
            } else if (west <= east ? !(west <= longitude) || !(longitude <= east) : !(west <= longitude) && !(longitude <= east)) {
                // Extend towards the side that needs the smaller wrap-around distance
                if (AngleMath.distance(west, longitude, 360.0, 360.0) < AngleMath.distance(longitude, east, 360.0, 360.0)) {
                    // Only one edge moves per point. An equal distance moves east, because the
                    // comparison is strict.
                    west = longitude;
                } else {
                    east = longitude;
                }
            }
            index = nextIndex;
        }
        // An empty station list leaves west NaN, so the condition passed here is false.
        Preconditions.checkState(!Double.isNaN(west), "no included points");
        // south <= north always holds here, because at least one latitude went through both min
        // and max.
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        // Receives only the selection protocol, not the station list.
        MarkerClickListener createUserTask = new MarkerClickListener(onStationSelectedProtocol);
        // Padding 0 fits the box exactly to the view. The following zoomOut widens the view by one
        // level so that stations on the box edges keep some margin.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        googleMap.moveCamera(CameraUpdateFactory.zoomOut());
        googleMap.setOnMarkerClickListener(createUserTask);
        // Map taps outside markers go to a listener that does nothing.
        googleMap.setOnMapClickListener(latLng -> { });
        // Type 1 takes MapVisibilityCallback's default branch, which shows the view once the map
        // has loaded.
        googleMap.setOnMapLoadedCallback(new MapVisibilityCallback(mapView, 1));
    }

    /**
     * Stores all four references. They are checked only when onMapReady runs.
     */
    public StationsMapCallback(MapView mapView,List list,StationFacility stationFacility,OnStationSelectedProtocol onStationSelectedProtocol) {
        super();
        this.mapView = mapView;
        this.stations = list;
        this.filter = stationFacility;
        this.listener = onStationSelectedProtocol;
    }
}
