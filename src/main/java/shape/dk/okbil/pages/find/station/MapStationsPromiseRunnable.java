/*
 * Packages a MapStationsViewModel and a Promise into a Runnable. When the Runnable is run, it
 * passes both to one of two station-selection calls, and the int given to the constructor picks
 * which one.
 */
package shape.dk.okbil.pages.find.station;

import dk.brarono.componentkit2.Promise;

public final class MapStationsPromiseRunnable implements Runnable {
    public final MapStationsViewModel viewModel;
    public final Promise promise;
    // Selects which view model callback run() invokes
    public final int variant;

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the regular popover call; every other value, not just 1, falls through to
        // the EV popover call.
        switch (this.variant) {
            case 0:
                MapStationsViewModel.access$selectStationAndPresentPopover(this.viewModel, this.promise);
                return;
            default:
                MapStationsViewModel.access$selectStationAndPresentEvPopover(this.viewModel, this.promise);
                return;
        }
    }

    public MapStationsPromiseRunnable(MapStationsViewModel mapStationsViewModel, Promise promise, int i) {
        this.variant = i;
        this.viewModel = mapStationsViewModel;
        this.promise = promise;
    }
}
