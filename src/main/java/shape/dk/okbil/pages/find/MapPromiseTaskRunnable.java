/*
 * Defers a MapViewModel task on a single GeoPoint together with a Promise: type 0 loadAtPoint, 1
 * searchAtPoint, 2 resolvePoint, 3 moveToPoint, anything else focusPoint.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Promise;

import app.actions2.GeoPoint;

public final class MapPromiseTaskRunnable implements Runnable {
    // Selects which point task settles the promise.
    public final int type;
    public final MapViewModel viewModel;
    public final GeoPoint point;
    public final Promise promise;

    /**
     * Shortcut for type 2, whose parameter order matches resolvePoint, which takes the point
     * before the view model: new MapPromiseTaskRunnable(p, vm, promise) runs resolvePoint(p, vm,
     * promise).
     */
    public MapPromiseTaskRunnable(GeoPoint geoPoint, MapViewModel mapViewModel, Promise promise) {
        this.type = 2;
        this.point = geoPoint;
        this.viewModel = mapViewModel;
        this.promise = promise;
    }

    public MapPromiseTaskRunnable(MapViewModel mapViewModel, GeoPoint geoPoint, Promise promise, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
        this.point = geoPoint;
        this.promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.loadAtPoint(this.viewModel, this.point, this.promise);
                return;
            case 1:
                MapViewModel.searchAtPoint(this.viewModel, this.point, this.promise);
                return;
            case 2:
                MapViewModel.resolvePoint(this.point, this.viewModel, this.promise);
                return;
            case 3:
                MapViewModel.moveToPoint(this.viewModel, this.point, this.promise);
                return;
            // Covers 4 and any value outside 0 to 3.
            default:
                MapViewModel.focusPoint(this.viewModel, this.point, this.promise);
                return;
        }
    }
}
