/*
 * Wraps a new unknown pump request error in an error Result on each call.
 */
package app.payment;

import dk.brarono.componentkit2.Result;

import torsaria.flowcomponents.station.pump.PumpRequestError;

public final class PumpErrors {

    public static Result unknownPumpResult(String information) {
        return Result.error(new PumpRequestError.unknownError());
    }
}
