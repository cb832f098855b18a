/*
 * Defers a MapViewModel task that takes a GeoPoint, a List and a Promise: type 0 showItemsAtPoint,
 * 1 updateItemsAtPoint, 2 filterItemsAtPoint, anything else resolveItemsAtPoint. The list
 * reference is stored as given and handed on when run executes.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Promise;

import java.util.List;

import app.actions2.GeoPoint;

public final class MapListPromiseRunnable implements Runnable {
    // Selects which point and list task settles the promise.
    public final int type;
    public final MapViewModel viewModel;
    public final GeoPoint point;
    public final List list;
    public final Promise promise;

    /**
     * Shortcut for type 3, whose default branch calls resolveItemsAtPoint with point, list, view
     * model and promise in the same order as these parameters.
     */
    public MapListPromiseRunnable(GeoPoint geoPoint, List list, MapViewModel mapViewModel, Promise promise) {
        this.type = 3;
        this.point = geoPoint;
        this.list = list;
        this.viewModel = mapViewModel;
        this.promise = promise;
    }

    public MapListPromiseRunnable(MapViewModel mapViewModel, GeoPoint geoPoint, List list, Promise promise, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
        this.point = geoPoint;
        this.list = list;
        this.promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.showItemsAtPoint(this.viewModel, this.point, this.list, this.promise);
                return;
            case 1:
                MapViewModel.updateItemsAtPoint(this.viewModel, this.point, this.list, this.promise);
                return;
            case 2:
                MapViewModel.filterItemsAtPoint(this.viewModel, this.point, this.list, this.promise);
                return;
            // Reached for 3 and for any other value not matched above.
            default:
                MapViewModel.resolveItemsAtPoint(this.point, this.list, this.viewModel, this.promise);
                return;
        }
    }
}
