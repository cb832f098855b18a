/*
 * Maps kind to a provider state method: 0 calls deleteErrorState, 1 calls loadingState.
 */
package app.actions;

import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;

public final class VehicleDetailsTaskRunnable implements Runnable {

    public final int kind;
    public final EditVehicleDetailsProvider provider;

    public VehicleDetailsTaskRunnable(EditVehicleDetailsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.provider.deleteErrorState();
                break;
            case 1:
                this.provider.loadingState();
                break;
            // Every kind other than 0 or 1 falls through to errorState.
            default:
                this.provider.errorState();
                break;
        }
    }

}
