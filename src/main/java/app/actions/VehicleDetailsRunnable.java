/*
 * Runs a provider state change from a Runnable, picked by kind: 0 calls deleteSuccessState.
 */
package app.actions;

import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;

public final class VehicleDetailsRunnable implements Runnable {

    public final int kind;
    public final EditVehicleDetailsProvider provider;

    public VehicleDetailsRunnable(EditVehicleDetailsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.provider.deleteSuccessState();
                break;
            // Any nonzero kind calls successState.
            default:
                this.provider.successState();
                break;
        }
    }

}
