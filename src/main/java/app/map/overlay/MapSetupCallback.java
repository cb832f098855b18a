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

/**
 * Shows one pin at position and a circle at currentLocation. It then frames the camera on
 * extraPoint and currentLocation, not on position.
 */
public final class MapSetupCallback
implements OnMapReadyCallback {
    public final MapView mapView;
    public final LatLng position;
    public final GeoPoint currentLocation;
    public final LatLng extraPoint;
    public final int padding;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapView mapView = this.mapView;
        LatLng latLng = this.position;
        GeoPoint geoPoint = this.currentLocation;
        LatLng latLng2 = this.extraPoint;
        int n = this.padding;
        Intrinsics.checkNotNullParameter(mapView, "$mapView");
        Intrinsics.checkNotNullParameter(latLng, "$it");
        Intrinsics.checkNotNullParameter(geoPoint, "$currentLocation");
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.map_style));
        MarkerOptions pinOptions = new MarkerOptions();
        pinOptions.position(latLng);
        pinOptions.flat(true);
        pinOptions.anchor(0.5F, 1.0F);
        pinOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bil_pin));
        googleMap.addMarker(pinOptions);
        MarkerOptions locationOptions = new MarkerOptions();
        // Both this marker and the bounds below use currentLocation's latitude and longitude
        // directly.
        locationOptions.position(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
        locationOptions.flat(true);
        locationOptions.anchor(0.5F, 0.5F);
        locationOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_circle));
        googleMap.addMarker(locationOptions);
        // Two points are always included, so build() has something to bound; equal points give a
        // zero-size box.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng2);
        builder.include(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
        // The padding n is passed straight through to the bounds update.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), n));
        googleMap.moveCamera(CameraUpdateFactory.zoomOut());
        // Registered last; on load, MapVisibilityCallback type 0 makes mapView visible.
        googleMap.setOnMapLoadedCallback(new MapVisibilityCallback(mapView,0));
    }

    public MapSetupCallback(MapView mapView,LatLng latLng,GeoPoint geoPoint,LatLng latLng2,int n) {
        super();
        this.mapView = mapView;
        this.position = latLng;
        this.currentLocation = geoPoint;
        this.extraPoint = latLng2;
        this.padding = n;
    }
}
