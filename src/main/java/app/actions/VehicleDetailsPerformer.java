/*
 * Calls one of two state methods on the provider, picked by kind: 0 calls errorState.
 */
package app.actions;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;

public final class VehicleDetailsPerformer implements Performer {

    public final int kind;
    public final EditVehicleDetailsProvider provider;

    public VehicleDetailsPerformer(EditVehicleDetailsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
    
    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.kind) {
            case 0:
                this.provider.errorState();
                break;
            // Any nonzero kind calls deleteSuccessState.
            default:
                this.provider.deleteSuccessState();
                break;
        }
    }

}
