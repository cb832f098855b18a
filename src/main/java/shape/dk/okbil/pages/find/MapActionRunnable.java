/*
 * Wraps one of two parameterless MapViewModel updates as a Runnable so it can be posted or
 * scheduled; type 0 runs runScheduledUpdate and any other value runs runDelayedUpdate, each on the
 * stored view model.
 */
package shape.dk.okbil.pages.find;

public final class MapActionRunnable implements Runnable {
    // Selects which map task is run.
    public final int type;
    public final MapViewModel viewModel;

    public MapActionRunnable(MapViewModel mapViewModel, int i) {
        this.type = i;
        this.viewModel = mapViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MapViewModel.runScheduledUpdate(this.viewModel);
                return;
            default:
                MapViewModel.runDelayedUpdate(this.viewModel);
                return;
        }
    }
}
