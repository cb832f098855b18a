/*
 * Defers one call on one of several components until perform() runs. Each constructor records the
 * target, a single argument and a fixed kind from 0 to 6 that matches the argument's type.
 * perform() switches on kind, casts target and argument back to those types, and calls a setter, a
 * static run helper or a status monitor. Targets span end-time selection, end-time validation,
 * pump transaction, wash status and polling components.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection;

import definitions.TransactionError;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.parkingkit.entities.ParkingPrice;

import java.util.Date;

import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationComponent;
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct;
import torsaria.flowcomponents.station.pump.PumpTransactionComponent;
import torsaria.flowcomponents.station.wash.WashStatusComponent;
import torsaria.helpers.PollingComponent;

public final class ParkingEndTimeDeferredPerformer implements Performer {
    /**
     * Held as Object so one class can carry every argument type. Because all fields are final and
     * set together, kind always matches the argument's real type.
     */
    public final Object argument;
    /**
     * Typed as Object for the same reason; its real class is one of the five component types taken
     * by the constructors.
     */
    public final Object target;
    // Set by the constructor used; selects which action perform() runs.
    public final int kind;

    /**
     * Kind 0 stores a timeslot restriction for the end-time selection component.
     */
    public ParkingEndTimeDeferredPerformer(ParkingProductEndTimeSelectionComponent target, ParkingPrice.TimeslotRestriction argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1 stores a parking payment start time given as a String.
     */
    public ParkingEndTimeDeferredPerformer(ParkingProductEndTimeSelectionComponent target, String argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public ParkingEndTimeDeferredPerformer(ParkingProductEndTimeValidationComponent target, Date argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public ParkingEndTimeDeferredPerformer(ParkingProductEndTimeValidationComponent target, ParkingProductInitialProduct argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4 defers a payment reauthorization after the given authorization error.
     */
    public ParkingEndTimeDeferredPerformer(PumpTransactionComponent target, TransactionError.PaymentAuthorizationError argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5 keeps the promise that the wash status monitor's results and notifications are sent
     * to.
     */
    public ParkingEndTimeDeferredPerformer(WashStatusComponent target, Promise argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6 accepts any argument; runPoll takes only the component, so the argument is not used.
     */
    public ParkingEndTimeDeferredPerformer(PollingComponent target, Object argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void perform() {
        // Constructors assign only kinds 0 to 6, so default is reached only by kind 6.
        switch (this.kind) {
            case 0:
                ((ParkingProductEndTimeSelectionComponent) this.target).setTimeslotRestriction((ParkingPrice.TimeslotRestriction) this.argument);
                return;
            case 1:
                ((ParkingProductEndTimeSelectionComponent) this.target).setParkingPaymentStartTime((String) this.argument);
                return;
            case 2:
                ((ParkingProductEndTimeValidationComponent) this.target).updatedEndTime((Date) this.argument);
                return;
            case 3:
                ((ParkingProductEndTimeValidationComponent) this.target).initiating((ParkingProductInitialProduct) this.argument);
                return;
            case 4:
                PumpTransactionComponent.runReauthorizePayment((PumpTransactionComponent) this.target, (TransactionError.PaymentAuthorizationError) this.argument);
                return;
            case 5:
                ((WashStatusComponent) this.target).monitorStatus().onResult(((Promise) this.argument)::returnResult, ((WashStatusComponent) this.target).getExecutor()).onNotification(((WashStatusComponent) this.target).getExecutor(), ((Promise) this.argument)::notify);
                return;
            default:
                PollingComponent.runPoll((PollingComponent) this.target);
                return;
        }
    }
}
