/*
 * Captures a view model, a station and a Promise in a Runnable. When run, it forwards them either
 * to the station-popover call or to the club navigation call on MapStationsViewModel. The
 * constructor used decides which call runs; no int is passed in.
 */
package shape.dk.okbil.pages.find.station;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okstationskit.entities.StationProtocol;

public final class MapStationsStationRunnable implements Runnable {
    public final MapStationsViewModel viewModel;
    public final Promise promise;
    public final StationProtocol station;
    // Selects which view model callback run() invokes; set by the chosen constructor
    public final int variant;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                MapStationsViewModel.access$presentStationPopover(this.viewModel, this.promise, this.station);
                return;
            default:
                MapStationsViewModel.access$onClubPrepareNavigation(this.viewModel, this.station, this.promise);
                return;
        }
    }

    /**
     * Putting the Promise before the station selects variant 0, the station popover call.
     */
    public MapStationsStationRunnable(MapStationsViewModel mapStationsViewModel, Promise promise, StationProtocol stationProtocol) {
        this.variant = 0;
        this.viewModel = mapStationsViewModel;
        this.promise = promise;
        this.station = stationProtocol;
    }

    /**
     * Putting the station before the Promise selects variant 1, so swapping those two arguments at
     * a call site changes which call run() makes.
     */
    public MapStationsStationRunnable(MapStationsViewModel mapStationsViewModel, StationProtocol stationProtocol, Promise promise) {
        this.variant = 1;
        this.viewModel = mapStationsViewModel;
        this.station = stationProtocol;
        this.promise = promise;
    }
}
