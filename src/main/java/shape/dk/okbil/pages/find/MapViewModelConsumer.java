/*
 * Passes values from Consumer sources to MapViewModel handlers: type 0 sends LocationData to
 * onLocationData, 1 a Result to onResult, 2 NearbyServices to onNearbyServices, and any other
 * value a LocationPermission to onLocationPermission. LocationData and LocationPermission also
 * appear in MapStateConsumer, under other type numbers and other handlers. A tag that is valid in
 * one class therefore means something else in the other.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;

import app.actions2.LocationData;

import shape.dk.okbil.pages.find.nearby_services.NearbyServices;

public final class MapViewModelConsumer implements Consumer {
    public final MapViewModel viewModel;
    // Selects which map callback receives the value.
    public final int type;

    /**
     * The caller's type must match the value the source emits, or the cast in consume throws
     * ClassCastException.
     */
    public MapViewModelConsumer(MapViewModel mapViewModel, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.type) {
            case 0:
                MapViewModel.onLocationData(this.viewModel, (LocationData) obj);
                return;
            case 1:
                MapViewModel.onResult(this.viewModel, (Result) obj);
                return;
            case 2:
                MapViewModel.onNearbyServices(this.viewModel, (NearbyServices) obj);
                return;
            // Any type other than 0, 1 or 2 is treated as a location permission update.
            default:
                MapViewModel.onLocationPermission(this.viewModel, (LocationPermissionComponent.LocationPermission) obj);
                return;
        }
    }
}
