/*
 * Binds a MapViewModel and a Promise to one of eleven static MapViewModel tasks, chosen by type,
 * and calls that task when run executes. Types 0 to 9 each map to their own task, and any other
 * value falls to runFinishTask. So 10, every larger number and any negative number all behave
 * alike. run only reads final fields, so an instance posted more than once repeats the same call.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.Promise;

public final class MapPromiseRunnable implements Runnable {
    // Selects which map task settles the promise.
    public final int type;
    public final MapViewModel viewModel;
    public final Promise promise;

    /**
     * Both fields are assigned whatever value i has, so run never sees them unset.
     */
    public MapPromiseRunnable(MapViewModel mapViewModel, Promise promise, int i) {
        this.type = i;
        switch (i) {
            default:
                this.viewModel = mapViewModel;
                this.promise = promise;
                return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.runLoadTask(this.viewModel, this.promise);
                return;
            case 1:
                MapViewModel.runRefreshTask(this.viewModel, this.promise);
                return;
            case 2:
                MapViewModel.runUpdateTask(this.viewModel, this.promise);
                return;
            case 3:
                MapViewModel.runReloadTask(this.viewModel, this.promise);
                return;
            case 4:
                MapViewModel.runFetchTask(this.viewModel, this.promise);
                return;
            case 5:
                MapViewModel.runSyncTask(this.viewModel, this.promise);
                return;
            case 6:
                MapViewModel.runResetTask(this.viewModel, this.promise);
                return;
            case 7:
                MapViewModel.runCleanupTask(this.viewModel, this.promise);
                return;
            case 8:
                MapViewModel.runSetupTask(this.viewModel, this.promise);
                return;
            case 9:
                MapViewModel.runRedrawTask(this.viewModel, this.promise);
                return;
            // Reached for every type outside 0 to 9.
            default:
                MapViewModel.runFinishTask(this.viewModel, this.promise);
                return;
        }
    }
}
