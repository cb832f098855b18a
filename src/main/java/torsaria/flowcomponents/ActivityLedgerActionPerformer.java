package torsaria.flowcomponents;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import functions.Callback2;

/**
 * Defers one ActivityLedgerComponent action until perform() is called. It keeps the session,
 * promise, component and item given at construction.
 */
public final class ActivityLedgerActionPerformer implements Performer {
    // Selects which ActivityLedgerComponent action perform() runs.
    public final int kind;
    public final ActivityLedgerComponent component;
    public final Callback2 session;
    public final ActivityLedgerItemInterface item;
    public final Promise promise;

    public ActivityLedgerActionPerformer(Callback2 session, Promise promise, ActivityLedgerComponent component, ActivityLedgerItemInterface activityLedgerItemInterface, int kind) {
        this.kind = kind;
        this.session = session;
        this.promise = promise;
        this.component = component;
        this.item = activityLedgerItemInterface;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                ActivityLedgerComponent.runAddItem(this.session, this.promise, this.component, this.item);
                return;
            case 1:
                ActivityLedgerComponent.runRemoveItem(this.session, this.promise, this.component, this.item);
                return;
            // Every kind other than 0 and 1 runs the update, so an unknown kind is treated as an
            // update rather than rejected.
            default:
                ActivityLedgerComponent.runUpdateItem(this.session, this.promise, this.component, this.item);
                return;
        }
    }
}
