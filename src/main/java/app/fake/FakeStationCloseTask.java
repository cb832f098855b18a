/*
 * Performer that, after a one-second blocking sleep, completes its promise with a closing result.
 * Mode 0 logs a closePump request and returns the shared ClosePumpResponse instance, while any
 * other mode logs a stopWash request and returns a StopWashResponse with a success status. Unlike
 * the open and start tasks, mode here changes the type of value delivered, so callers must await
 * the type matching the mode they passed.
 */
package app.fake;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import logging.Logger2;
import torsaria.flowcomponents.station.pump.ClosePumpResponse;
import torsaria.flowcomponents.station.wash.StopWashResponse;

public final class FakeStationCloseTask implements Performer {

	public final int stationId;
	/**
	 * Logged as the pump id when mode is 0 and as the carwash id otherwise.
	 */
	public final int targetId;
	public final Promise promise;
	public final int mode;

	public FakeStationCloseTask(int stationId, int targetId, Promise promise, int mode) {
		this.mode = mode;
		this.stationId = stationId;
		this.targetId = targetId;
		this.promise = promise;
	}

	@Override
	public final void perform() {
		switch (mode) {
			case 0:
                Logger2.e("[FakePumpRequestComponent] [closePump] " +
                                "stationID = " + stationId + ", " +
                                "pumpID = " + targetId);

                try {
                	Thread.sleep(1000L);
                } 
                catch(InterruptedException ignored) {
                	throw rethrow(ignored);
                }

				promise.returnValue(ClosePumpResponse.INSTANCE);

				break;

			default:
                Logger2.e("[FakeWashRequestComponent] [stopWash] " +
                                "stationID = " + stationId + ", " +
                                "carwashId = " + targetId);


            try {
				Thread.sleep(1000L);
			} 
			catch(InterruptedException ex) {
				throw rethrow(ex);
			}

                promise.returnValue(new StopWashResponse(StopWashResponse.Status.success.INSTANCE));


				break;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
