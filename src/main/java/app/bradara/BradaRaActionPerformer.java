/*
 * Defers one BradaRaComponentV2 call until perform runs, then forwards its outcome to the held
 * Promise: a success goes to returnValue and a failure to returnError. The action code is fixed at
 * construction and picks the call, so each instance always makes the same request.
 */
package app.bradara;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2;

/**
 * Runs one BradaRaComponentV2 operation chosen by action. 0 loads payment-method sponsor clubs
 * and 1 loads the sponsor club cache. Any other value falls through to runSponsorClubs.
 */
public final class BradaRaActionPerformer implements Performer {

    public final int action;
    public final BradaRaComponentV2 component;
    public final Promise promise;

    public BradaRaActionPerformer(
            final BradaRaComponentV2 component,
            final Promise promise,
            final int action
    ) {
        this.action = action;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // Each branch wires both callbacks and then leaves, so perform makes exactly one component
        // call.
        switch (action) {
            case 0: {
                component.paymentMethodSponsorClubs().done(promise::returnValue).fail(promise::returnError);
                return;
            }
            case 1: {
                component.loadBradaRaCache().done(promise::returnValue).fail(promise::returnError);
                return;
            }
            default: {
                component.sponsorClubs().done(promise::returnValue).fail(promise::returnError);
            }
        }
    }
}
