/*
 * Wraps a MapStationsViewModel in a Runnable that, when run, calls either its map-settled handler
 * or its first-station-tapped handler, as picked by the int passed to the constructor.
 */
package shape.dk.okbil.pages.find.station;

public final class MapStationsRunnable implements Runnable {
    public final MapStationsViewModel viewModel;
    // Selects which view model callback run() invokes
    public final int variant;

    @Override // java.lang.Runnable
    public final void run() {
        // Any variant other than 0 reaches the first-station-tapped handler.
        switch (this.variant) {
            case 0:
                MapStationsViewModel.access$onMapSettled(this.viewModel);
                return;
            default:
                MapStationsViewModel.access$onFirstStationTapped(this.viewModel);
                return;
        }
    }

    public MapStationsRunnable(MapStationsViewModel mapStationsViewModel, int i) {
        this.variant = i;
        this.viewModel = mapStationsViewModel;
    }
}
