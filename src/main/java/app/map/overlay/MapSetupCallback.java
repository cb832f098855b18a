/*
 * Prepares a ready map with two markers: a pin at position and a circle at the current location.
 * It then fits the camera to a box holding extraPoint and the current location, using the given
 * padding, and zooms out one level. position places only the pin and is not part of the camera
 * box. The map view is made visible from the map-loaded callback.
 */
package app.map.overlay;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.actions2.GeoPoint;
import dk.brarono.okarrivalkit.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MapSetupCallback
implements OnMapReadyCallback {
    public final MapView mapView;
    public final LatLng position;
    public final GeoPoint currentLocation;
    /**
     * Used only as a camera-box point. The pin goes at position instead.
     */
    public final LatLng extraPoint;
    /**
     * Inset in pixels between the box and the map view's edges.
     */
    public final int padding;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapView mapView = this.mapView;
        LatLng position = this.position;
        GeoPoint currentLocation = this.currentLocation;
        LatLng extraPoint = this.extraPoint;
        int padding = this.padding;
        Intrinsics.checkNotNullParameter(mapView, "$mapView");
        Intrinsics.checkNotNullParameter(position, "$it");
        Intrinsics.checkNotNullParameter(currentLocation, "$currentLocation");
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.map_style));
        MarkerOptions pinOptions = new MarkerOptions();
        pinOptions.position(position);
        pinOptions.flat(true);
        // Anchor (0.5, 1.0) puts the bottom centre of the pin image on the coordinate, so the
        // pin's tip marks the spot. The location circle below uses (0.5, 0.5) to centre itself.
        pinOptions.anchor(0.5F, 1.0F);
        pinOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bil_pin));
        googleMap.addMarker(pinOptions);
        MarkerOptions locationOptions = new MarkerOptions();
        locationOptions.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        locationOptions.flat(true);
        locationOptions.anchor(0.5F, 0.5F);
        locationOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_circle));
        googleMap.addMarker(locationOptions);
        // build needs at least one included point. Two are always added, so build has the points
        // it needs here.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(extraPoint);
        builder.include(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        // The padding is passed straight through to the bounds update.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        // Applied after the fit, so the final view is one zoom level wider than the box requires.
        googleMap.moveCamera(CameraUpdateFactory.zoomOut());
        // Type 0 takes MapVisibilityCallback's first branch.
        googleMap.setOnMapLoadedCallback(new MapVisibilityCallback(mapView,0));
    }

    public MapSetupCallback(MapView mapView,LatLng position,GeoPoint currentLocation,LatLng extraPoint,int padding) {
        super();
        this.mapView = mapView;
        this.position = position;
        this.currentLocation = currentLocation;
        this.extraPoint = extraPoint;
        this.padding = padding;
    }
}
