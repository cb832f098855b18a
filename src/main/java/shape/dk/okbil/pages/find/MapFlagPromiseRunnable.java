/*
 * Holds a MapViewModel, a boolean and a Promise until run, then calls one of three static flag
 * tasks with them: type 0 applyFlagTask, 1 toggleFlagTask, any other value setFlagTask.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Promise;

public final class MapFlagPromiseRunnable implements Runnable {
    // Selects which flag task settles the promise.
    public final int type;
    public final MapViewModel viewModel;
    public final boolean flag;
    public final Promise promise;

    /**
     * flag is captured here, so the task sees the value it had at construction, not when run
     * executes.
     */
    public MapFlagPromiseRunnable(MapViewModel mapViewModel, boolean z, Promise promise, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
        this.flag = z;
        this.promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.applyFlagTask(this.viewModel, this.flag, this.promise);
                return;
            case 1:
                MapViewModel.toggleFlagTask(this.viewModel, this.flag, this.promise);
                return;
            default:
                MapViewModel.setFlagTask(this.viewModel, this.flag, this.promise);
                return;
        }
    }
}
