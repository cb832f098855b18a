/*
 * Captures station, pump and program numbers, a token and a request component, then later supplies
 * a Result for a given Promise by calling a static method on that component's class. The
 * constructor overload decides the branch: a WashRequestComponent gives branch 0 and runStopWash,
 * a WashStatusRequestComponent gives branch 1 and runWashStatus.
 */
package torsaria.flowcomponents.station.wash.http;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class WashRequestSupplier implements Component.Supplier {

    public final int branch;
    /**
     * Typed as Object so one field can hold either request component; get casts it back by branch,
     * and each constructor pairs its branch with the matching type so the cast holds.
     */
    public final Object request;
    public final int stationID;
    public final int pumpID;
    public final int programID;
    public final String token;

    public WashRequestSupplier(final int stationID, final int pumpID, final int programID, final String token,
                               final WashRequestComponent request) {
        branch = 0;
        this.stationID = stationID;
        this.pumpID = pumpID;
        this.programID = programID;
        this.token = token;
        this.request = request;
    }

    public WashRequestSupplier(final int stationID, final int pumpID, final int programID, final String token,
                               final WashStatusRequestComponent request) {
        branch = 1;
        this.stationID = stationID;
        this.pumpID = pumpID;
        this.programID = programID;
        this.token = token;
        this.request = request;
    }

    /**
     * Returns whatever the selected static method returns, passing the promise and every captured
     * value through unchanged.
     */
    @Override public final Result get(final Promise promise) {
        switch (branch) {
            case 0:
                return WashRequestComponent.runStopWash(stationID, pumpID, programID, token, (WashRequestComponent) request, promise);
            default:
                return WashStatusRequestComponent.runWashStatus(stationID, pumpID, programID, token, (WashStatusRequestComponent) request, promise);
        }
    }
}
