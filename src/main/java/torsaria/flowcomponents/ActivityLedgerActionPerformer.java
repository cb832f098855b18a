/*
 * Wraps one of three ledger operations on an ActivityLedgerComponent so it can run later as a
 * Performer. The constructor captures the item, the session supplier and the promise. perform()
 * chooses add, remove or update by kind, waits on the result the component returns, and passes its
 * value to the stored promise.
 */
package torsaria.flowcomponents;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import kotlin.jvm.functions.Function0;

public final class ActivityLedgerActionPerformer implements Performer {
    // Selects which ActivityLedgerComponent action perform() runs.
    public final int kind;
    public final ActivityLedgerComponent component;
    public final Function0 session;
    public final ActivityLedgerItemInterface item;
    public final Promise promise;

    public ActivityLedgerActionPerformer(Function0 session, Promise promise, ActivityLedgerComponent component, ActivityLedgerItemInterface activityLedgerItemInterface, int kind) {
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
                // The promise is completed only after waitForResult on the component's result has
                // returned. This keeps the ledger call and the promise completion in order on the
                // same thread.
                this.promise.returnResult(this.component.add(this.item, this.session).waitForResult());
                return;
            case 1:
                this.promise.returnResult(this.component.remove(this.item, this.session).waitForResult());
                return;
            // Any kind other than 0 or 1, such as 2 or -1, runs update.
            default:
                this.promise.returnResult(this.component.update(this.item, this.session).waitForResult());
                return;
        }
    }
}
