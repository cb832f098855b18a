/*
 * Performer with two unrelated jobs that share one set of fields, chosen by which constructor is
 * used. The first constructor sets mode 0 and forwards a wash-product request to
 * WashProductComponent.requestWashProduct, then resolves its promise with that call's return value
 * through returnResult. The second sets mode 1 and simulates opening a pump: it logs the inputs,
 * pauses for a second and resolves with an available OpenPumpResponse.
 */
package app.veltetec;

import definitions.TransactionError;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import torsaria.flowcomponents.station.wash.WashProductComponent;

import java.util.Date;

import logging.Logger2;
import torsaria.flowcomponents.station.pump.OpenPumpResponse;
import torsaria.flowcomponents.station.wash.TimeInterval;

public final class WashPumpPerformer implements Performer {
    // 0: forwards to the wash component, otherwise: fake pump opening.
    public final int mode;
    public final int stationId;
    public final int carwashOrPumpId;
    /**
     * Shared fields change meaning with mode, and perform casts them back to the types its
     * constructor stored, such as an Integer odometer in mode 1.
     */
    public final Object receiverOrOdometer;
    public final String vehicleOrPaymentToken;
    public final Object errorOrMembershipId;
    public final Promise promise;

    public WashPumpPerformer(WashProductComponent washProductComponent, String paymentToken, int stationId, int carwashId, TransactionError transactionError, Promise promise) {
        this.mode = 0;
        this.receiverOrOdometer = washProductComponent;
        this.vehicleOrPaymentToken = paymentToken;
        this.stationId = stationId;
        this.carwashOrPumpId = carwashId;
        this.errorOrMembershipId = transactionError;
        this.promise = promise;
    }

    public WashPumpPerformer(int stationId, int pumpId, Integer odometer, String vehicle, Integer membershipId, Promise promise) {
        this.mode = 1;
        this.stationId = stationId;
        this.carwashOrPumpId = pumpId;
        this.receiverOrOdometer = odometer;
        this.vehicleOrPaymentToken = vehicle;
        this.errorOrMembershipId = membershipId;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (this.mode) {
            case 0:
                // The same promise is passed into requestWashProduct and then resolved through
                // returnResult with that call's result.
                this.promise.returnResult(WashProductComponent.requestWashProduct((WashProductComponent) this.receiverOrOdometer, this.stationId, this.carwashOrPumpId, this.vehicleOrPaymentToken, (TransactionError) this.errorOrMembershipId, this.promise));
                return;
            default:
                int stationId = this.stationId;
                int pumpId = this.carwashOrPumpId;
                Integer odometer = (Integer) this.receiverOrOdometer;
                String vehicle = this.vehicleOrPaymentToken;
                Integer membershipId = (Integer) this.errorOrMembershipId;
                Promise promise = this.promise;
                Logger2.error("[FakePumpRequestComponent] [openPump] [ExemplaCard] stationID = " + stationId + ", pumpID = " + pumpId + ", odometer = " + odometer + ", vehicle = " + vehicle + ", dradaZaID = " + membershipId);
                try {
                    // Sleeps the calling thread for 1000 ms; an interrupt is rethrown unchecked
                    // through sneakyThrow rather than wrapped.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
                // Status values are 0, a TimeInterval of 2000, a Date 720000 ms (12 minutes) after
                // now, and an empty string.
                promise.returnValue(new OpenPumpResponse(new OpenPumpResponse.TransactionStatus.available(0, new TimeInterval(2000), new Date(new Date().getTime() + 720000), "")));
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
