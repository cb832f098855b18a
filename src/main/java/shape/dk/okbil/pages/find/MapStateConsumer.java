/*
 * Routes values from Consumer sources to MapViewModel, casting each one to the type its handler
 * expects: 0 a MapMotionState, 1 a LocationPermission, 2 LocationData, anything else a Boolean
 * flag.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;

import app.actions2.LocationData;

public final class MapStateConsumer implements Consumer {
    public final MapViewModel viewModel;
    // Selects which map state callback receives the value.
    public final int type;

    /**
     * type is chosen by the caller and must match what the source emits, since a mismatched value
     * fails its cast in consume.
     */
    public MapStateConsumer(MapViewModel mapViewModel, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.type) {
            case 0:
                MapViewModel.onMapMotionState(this.viewModel, (MapViewModel.MapMotionState) obj);
                return;
            case 1:
                MapViewModel.onLocationPermissionChanged(this.viewModel, (LocationPermissionComponent.LocationPermission) obj);
                return;
            case 2:
                MapViewModel.onLocationDataChanged(this.viewModel, (LocationData) obj);
                return;
            default:
                MapViewModel.onFlagChanged(this.viewModel, (Boolean) obj);
                return;
        }
    }
}
