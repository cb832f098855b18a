/*
 * Defers one SponsorSharePageComponent call that takes the held NavigationPresenterCreator and
 * coordinator status, and routes its result to the Promise through returnValue or returnError. The
 * two constructors take the same four values in different orders, and the order chosen fixes the
 * action code. perform then branches on that code, so callers must pick the constructor that
 * matches the call they want.
 */
package app.bradara;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponent;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface;

import app.dialog.NavigationPresenterCreator;

public final class SponsorSharePagePerformer implements Performer {

    public final int action;
    public final SponsorSharePageComponent component;
    public final NavigationPresenterCreator sponsorData;
    public final Promise promise;
    public final UserCoordinatorStatusComponentInterface coordinatorStatus;

    /**
     * Promise-second argument order selects action 0, runCanSelectBradaRa.
     */
    public SponsorSharePagePerformer(
            final SponsorSharePageComponent component,
            final Promise promise,
            final NavigationPresenterCreator sponsorData,
            final UserCoordinatorStatusComponentInterface coordinatorStatus
    ) {
        this.action = 0;
        this.component = component;
        this.promise = promise;
        this.sponsorData = sponsorData;
        this.coordinatorStatus = coordinatorStatus;
    }

    /**
     * Promise-last argument order sets action 1, so perform takes the default branch and calls
     * changeOtherPaymentMethodsBradaRa.
     */
    public SponsorSharePagePerformer(
            final SponsorSharePageComponent component,
            final NavigationPresenterCreator sponsorData,
            final UserCoordinatorStatusComponentInterface coordinatorStatus,
            final Promise promise
    ) {
        this.action = 1;
        this.component = component;
        this.sponsorData = sponsorData;
        this.coordinatorStatus = coordinatorStatus;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // Only 0 is matched explicitly; the value 1 set by the second constructor lands in
        // default.
        switch (action) {
            case 0: {
                component.canSelectBradaRa(sponsorData, coordinatorStatus).done(promise::returnValue).fail(promise::returnError);
                return;
            }
            default: {
                component.changeOtherPaymentMethodsBradaRa(sponsorData, coordinatorStatus).done(promise::returnValue).fail(promise::returnError);
            }
        }
    }
}
