/*
 * Sets up a ready Google Map to show charging locations: it applies the raw style, adds one
 * lettered, centred marker per location and frames the camera around all of them. While markers
 * are added, a latitude and longitude box grows, and its longitude span may wrap across the 180th
 * meridian. The camera fits that box with no padding and then zooms out one level. Each marker
 * carries its location id as a String tag, which is what ChargingLocationMarkerClickListener
 * matches on when a marker is tapped. The map view is made visible from the map-loaded callback.
 */
package app.map.overlay;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import kotlin.collections.CollectionsKt;
import dk.brarono.evchargingkit.entities.EVChargingLocation;
import dk.brarono.okarrivalkit.R;
import geo.AngleMath;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemKtKt;
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerIconGenerator;
import shape.dk.okbil.pages.multiplestations.OnChargingLocationSelectedListener;

public final class ChargingLocationsMapCallback implements OnMapReadyCallback {
    public final MapView mapView;
    /**
     * Must hold at least one location, or checkState below throws IllegalStateException. It must
     * also hold no more than the 29 characters of the letter string.
     */
    public final List locations;
    public final OnChargingLocationSelectedListener listener;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapView mapView = this.mapView;
        List list = this.locations;
        OnChargingLocationSelectedListener onLocationSelected = this.listener;
        Intrinsics.checkNotNullParameter(mapView, "$mapView");
        Intrinsics.checkNotNullParameter(list, "$locations");
        Intrinsics.checkNotNullParameter(onLocationSelected, "$onLocationSelected");
        UiSettings uiSettings = googleMap.getUiSettings();
        // Counts the markers added so far and picks the letter for each one.
        int index = 0;
        uiSettings.setMapToolbarEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.map_style));
        Context context = mapView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "mapView.context");
        LayoutInflater layoutInflater = LayoutInflater.from(mapView.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(mapView.context)");
        // A single generator builds the icon for every marker in the loop, using the view's
        // context and an inflater.
        EVMarkerIconGenerator generator = new EVMarkerIconGenerator(context, layoutInflater);
        Iterator iterator = list.iterator();
        // Bounds of all markers: south, north, west and east edge
        double south = Double.POSITIVE_INFINITY;
        // The latitude edges start at opposite infinities, so the first point's min and max
        // replace them. Longitude uses NaN to mean no point yet, because its span can wrap and has
        // no simple starting value.
        double north = Double.NEGATIVE_INFINITY;
        double west = Double.NaN;
        double east = Double.NaN;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // index goes negative only on int overflow. throw null ends the branch even if
            // throwIndexOverflow returns.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            EVChargingLocation location = (EVChargingLocation)next;
            // The label is the character at index, so the first location gets 'A' and the second
            // 'B'. The string has 29 characters, so a 30th location makes charAt throw
            // StringIndexOutOfBoundsException.
            BitmapDescriptor descriptor = generator.createArrivalPopupDescriptor(new EVMarkerItem(location, EVMarkerItemKtKt.getEVMarkerItemStatus(location)),
                    String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c6\u00d8\u00c5".charAt(index)));
            MarkerOptions markerOptions = new MarkerOptions();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            markerOptions.position(new LatLng(latitude, longitude));
            // A flat marker with anchor (0.5, 0.5) lies on the map surface with its centre on the
            // coordinate.
            markerOptions.flat(true);
            markerOptions.anchor(0.5F, 0.5F);
            markerOptions.icon(descriptor);
            Marker marker = googleMap.addMarker(markerOptions);
            String value = location.getId().getValue();
            // A null marker from addMarker fails here with NullPointerException rather than at
            // setTag.
            Objects.requireNonNull(marker);
            // The id is kept as a String tag. ChargingLocationMarkerClickListener compares location
            // ids with the String tag of the clicked marker.
            marker.setTag(value);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Latitude edges are a plain min and max. Only longitude needs the wrap-around
            // handling below.
            south = Math.min(south, latLng.latitude);
            north = Math.max(north, latLng.latitude);
            double markerLongitude = latLng.longitude;
            // The first point sets both longitude edges. A later point moves an edge only if it
            // lies outside the span. With west <= east, it is outside when below west or above
            // east: for span 10..20, the value 25 is outside. With west > east, the span crosses
            // 180 and a point is outside only when it is both above east and below west: for span
            // 170..-170, the value 175 is inside and nothing changes.
            if (Double.isNaN(west)) {
                west = markerLongitude;
                east = west;
            } else if (west <= east ? !(west <= markerLongitude) || !(markerLongitude <= east) : !(west <= markerLongitude) && !(markerLongitude <= east)) {
                // Extend towards the side that needs the smaller wrap-around distance
                if (AngleMath.distance(west, markerLongitude, 360.0, 360.0) < AngleMath.distance(markerLongitude, east, 360.0, 360.0)) {
                    // Only one edge moves per point. A tie in the two distances moves east,
                    // because the comparison is strict.
                    west = markerLongitude;
                } else {
                    east = markerLongitude;
                }
            }
            index = nextIndex;
        }
        // An empty list leaves west NaN, so the condition passed here is false.
        Preconditions.checkState(!Double.isNaN(west), "no included points");
        // The corners are built from the four tracked edges.
        LatLng southwest = new LatLng(south, west);
        LatLng northeast = new LatLng(north, east);
        // west greater than east gives bounds spanning the 180th meridian.
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        // Built from the same list the markers came from, so every tag it reads matches a location
        // id set above.
        ChargingLocationMarkerClickListener clickListener = new ChargingLocationMarkerClickListener(list, onLocationSelected);
        // Padding 0 fits the box exactly to the view. The following zoomOut widens the view by one
        // level, leaving room around markers that sit on the box edges.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        googleMap.moveCamera(CameraUpdateFactory.zoomOut());
        googleMap.setOnMarkerClickListener(clickListener);
        // Map taps outside markers go to a listener that does nothing.
        googleMap.setOnMapClickListener(latLng -> { });
        // Type 1 takes MapVisibilityCallback's default branch, which shows the view once the map
        // reports it has loaded.
        googleMap.setOnMapLoadedCallback(new MapVisibilityCallback(mapView, 1));
    }

    /**
     * Stores the three references. They are null-checked only when onMapReady runs.
     */
    public ChargingLocationsMapCallback(MapView mapView,List list,OnChargingLocationSelectedListener onChargingLocationSelectedListener) {
        super();
        this.mapView = mapView;
        this.locations = list;
        this.listener = onChargingLocationSelectedListener;
    }
}
