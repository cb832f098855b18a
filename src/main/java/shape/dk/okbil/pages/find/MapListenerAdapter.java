/*
 * Acts as both the map click listener and the camera-move-started listener for Google Maps. Each
 * event and its argument are forwarded to a static MapViewModel handler along with the stored view
 * model.
 */
package shape.dk.okbil.pages.find;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

public final class MapListenerAdapter implements GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveStartedListener {
    public final MapViewModel viewModel;

    public MapListenerAdapter(MapViewModel mapViewModel, int i) {
        this.viewModel = mapViewModel;
    }

    /**
     * The int is the reason code Google Maps reports when the camera starts moving, passed on
     * unchanged.
     */
    @Override // GoogleMap.OnCameraMoveStartedListener
    public void onCameraMoveStarted(int i) {
        MapViewModel.handleCameraMoveStarted(this.viewModel, i);
    }

    @Override // GoogleMap.OnMapClickListener
    public void onMapClick(LatLng latLng) {
        MapViewModel.handleMapClick(this.viewModel, latLng);
    }
}
