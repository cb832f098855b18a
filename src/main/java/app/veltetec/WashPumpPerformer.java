package app.veltetec;

import definitions.TransactionError;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import torsaria.flowcomponents.station.wash.WashProductComponent;

import java.util.Date;

import logging.Logger2;
import torsaria.flowcomponents.station.pump.OpenPumpResponse;
import torsaria.flowcomponents.station.wash.TimeInterval;

/**
 * Each constructor fixes the mode. The shared fields hold different values per mode, so each
 * branch casts them back to the types its constructor stored.
 */
public final class WashPumpPerformer implements Performer {
    // 0: forwards to the wash component, otherwise: fake pump opening.
    public final int mode;
    public final int stationId;
    public final int programOrPumpId;
    public final Object receiverOrOdometer;
    public final String vehicle;
    public final Object errorOrMembershipId;
    public final Promise promise;

    public WashPumpPerformer(WashProductComponent washSelectProgramCustomizedDataComponent, String str, int i, int i2, TransactionError transactionError, Promise promise) {
        this.mode = 0;
        this.receiverOrOdometer = washSelectProgramCustomizedDataComponent;
        this.vehicle = str;
        this.stationId = i;
        this.programOrPumpId = i2;
        this.errorOrMembershipId = transactionError;
        this.promise = promise;
    }

    /**
     * In mode 1, the receiver and error slots hold the odometer and the membership id. Both are
     * boxed Integers and may be null.
     */
    public WashPumpPerformer(int i, int i2, Integer num, String str, Integer num2, Promise promise) {
        this.mode = 1;
        this.stationId = i;
        this.programOrPumpId = i2;
        this.receiverOrOdometer = num;
        this.vehicle = str;
        this.errorOrMembershipId = num2;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (this.mode) {
            case 0:
                this.promise.returnResult(WashProductComponent.requestWashProduct((WashProductComponent) this.receiverOrOdometer, this.stationId, this.programOrPumpId, this.vehicle, (TransactionError) this.errorOrMembershipId, this.promise));
                return;
            default:
                int i = this.stationId;
                int i2 = this.programOrPumpId;
                Integer num = (Integer) this.receiverOrOdometer;
                String str = this.vehicle;
                Integer num2 = (Integer) this.errorOrMembershipId;
                Promise promise = this.promise;
                Logger2.error("[FakePumpRequestComponent] [openPump] [ExemplaCard] stationID = " + i + ", pumpID = " + i2 + ", odometer = " + num + ", vehicle = " + str + ", dradaZaID = " + num2);
                try {
                    // Waits one second before resolving the promise.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // On interruption the exception propagates unchecked and the promise is never
                    // resolved.
                    throw sneakyThrow(e);
                }
                // Always reports the pump as available. The date is 720000 ms later, which is 12
                // minutes from now.
                promise.returnValue(new OpenPumpResponse(new OpenPumpResponse.TransactionStatus.available(0, new TimeInterval(2000), new Date(new Date().getTime() + 720000), "")));
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is erased, and the original checked exception propagates unchanged.
        throw (T) throwable;
    }
}
