/*
 * Wraps one of two parameterless MapViewModel updates as a Runnable: type 0 runs runPendingUpdate
 * and any other value runs runQueuedUpdate, each on the stored view model.
 */
package shape.dk.okbil.pages.find;

public final class MapTaskRunnable implements Runnable {
    // Selects which map task is run.
    public final int type;
    public final MapViewModel viewModel;

    public MapTaskRunnable(MapViewModel mapViewModel, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.runPendingUpdate(this.viewModel);
                return;
            default:
                MapViewModel.runQueuedUpdate(this.viewModel);
                return;
        }
    }
}
