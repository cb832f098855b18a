/*
 * Runs one of two ParkingTransactionComponent steps for a stored PaymentAuthorization when
 * perform() is called. Kind 0 registers the activity item and any other kind starts parking. The
 * component and the authorization are both fixed at construction.
 */
package torsaria.flowcomponents;

import dk.brarono.componentkit2.functions.Performer;

import torsaria.flowcomponents.station.pump.PaymentAuthorization;

public final class ParkingTransactionPerformer implements Performer {
    public final PaymentAuthorization authorization;
    public final ParkingTransactionComponent component;
    // Selects which ParkingTransactionComponent action perform() runs.
    public final int kind;

    public ParkingTransactionPerformer(ParkingTransactionComponent component, PaymentAuthorization authorization, int kind) {
        this.kind = kind;
        this.component = component;
        this.authorization = authorization;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                ParkingTransactionComponent.runPerformRegisterActivityItem(this.component, this.authorization);
                return;
            // Any kind besides 0, including negative values, starts parking with the same
            // authorization.
            default:
                ParkingTransactionComponent.runStartParking(this.component, this.authorization);
                return;
        }
    }
}
