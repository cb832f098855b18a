/*
 * Defers a MapViewModel task that takes two GeoPoints and a Promise, so the task runs only when
 * run is called and receives the promise then. type picks the task: 0 loadBetweenPoints, 1
 * resolveBetweenPoints, 2 updateBetweenPoints, anything else fitBetweenPoints.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Promise;

import app.actions2.GeoPoint;

public final class MapDualPromiseRunnable implements Runnable {
    // Selects which two-point task settles the promise.
    public final int type;
    public final MapViewModel viewModel;
    public final GeoPoint point;
    public final GeoPoint otherPoint;
    public final Promise promise;

    /**
     * Shortcut for type 1, whose parameter order matches resolveBetweenPoints, which takes the
     * points before the view model: new MapDualPromiseRunnable(a, b, vm, p) runs
     * resolveBetweenPoints(a, b, vm, p).
     */
    public MapDualPromiseRunnable(GeoPoint geoPoint, GeoPoint geoPoint2, MapViewModel mapViewModel, Promise promise) {
        this.type = 1;
        this.point = geoPoint;
        this.otherPoint = geoPoint2;
        this.viewModel = mapViewModel;
        this.promise = promise;
    }

    /**
     * General form; point and otherPoint keep their order through to the task, so swapping them
     * swaps the two point arguments of the called method.
     */
    public MapDualPromiseRunnable(MapViewModel mapViewModel, GeoPoint geoPoint, GeoPoint geoPoint2, Promise promise, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
        this.point = geoPoint;
        this.otherPoint = geoPoint2;
        this.promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.loadBetweenPoints(this.viewModel, this.point, this.otherPoint, this.promise);
                return;
            case 1:
                MapViewModel.resolveBetweenPoints(this.point, this.otherPoint, this.viewModel, this.promise);
                return;
            case 2:
                MapViewModel.updateBetweenPoints(this.viewModel, this.point, this.otherPoint, this.promise);
                return;
            default:
                MapViewModel.fitBetweenPoints(this.viewModel, this.point, this.otherPoint, this.promise);
                return;
        }
    }
}
