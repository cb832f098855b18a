/*
 * Calls one of three state methods on a vehicle details provider, picked by kind: 0 calls
 * loadingState, 1 calls deleteErrorState.
 */
package app.actions;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider;

public final class VehicleDetailsActionPerformer implements Performer {

    public final int kind;
    public final EditVehicleDetailsProvider provider;

    public VehicleDetailsActionPerformer(EditVehicleDetailsProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }
    
    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.kind) {
            case 0:
                this.provider.loadingState();
                break;
            case 1:
                this.provider.deleteErrorState();
                break;
            // Any kind other than 0 or 1 ends up here and calls successState.
            default:
                this.provider.successState();
                break;
        }
    }

}
