/*
 * Performer that, when run, logs its request fields, blocks its thread for one second, then
 * completes the promise with an available OpenPumpResponse built from fixed values. The
 * constructor only stores arguments, and perform reads them each time it runs. The mode field
 * affects only the log tag, because both branches build identical responses. An interrupt during
 * the wait escapes unchecked through rethrow and leaves the promise uncompleted.
 */
package app.fake;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import java.util.Date;

import logging.Logger2;
import torsaria.flowcomponents.station.pump.OpenPumpResponse;
import torsaria.flowcomponents.station.wash.TimeInterval;

public final class FakeOpenPumpTask implements Performer {

	public final int stationId;
	public final int pumpId;
	public final Integer dradaZaId;
	public final Integer bradaRaId;
	public final Promise promise;
	/**
	 * 0 selects the PaymentCard log tag; any other value, negatives included, falls to the
	 * MobilePay branch.
	 */
	public final int mode;

    public FakeOpenPumpTask(int stationId, int pumpId, Integer dradaZaId, Integer bradaRaId, Promise promise, int mode) {
		this.mode = mode;
		this.stationId = stationId;
		this.pumpId = pumpId;
		this.dradaZaId = dradaZaId;
		this.bradaRaId = bradaRaId;
		this.promise = promise;
	}

	@Override
	public final void perform() {
		switch (mode) {
			case 0:
               Logger2.e("[FakePumpRequestComponent] [openPump] [PaymentCard] " +
                               "stationID = " + stationId + ", " +
                               "pumpID = " + pumpId + ", " +
                               "dradaZaID = " + dradaZaId + ", " +
                               "bradaRaId: = " + bradaRaId);
               try {
				Thread.sleep(1000L);
			} catch(InterruptedException ex) {
				// Thrown before returnValue, so an interrupted wait never completes the promise;
				// sleep clears the thread's interrupt flag when it throws.
				throw rethrow(ex);
			}

               TimeInterval reverseThemeWindow = new TimeInterval(2000);
               long sessionWindowInMilliseconds = 720000;
               // Expiry is the current time plus 720000 ms, i.e. 12 minutes ahead, taken after the
               // sleep rather than when the task was built.
               Date date = new Date(new Date().getTime() + sessionWindowInMilliseconds);

               OpenPumpResponse openPumpResponse= new OpenPumpResponse(new OpenPumpResponse.TransactionStatus.available(0, reverseThemeWindow, date, ""));
               promise.returnValue(openPumpResponse);

				break;

			default:
                Logger2.e("[FakePumpRequestComponent] [openPump] [MobilePay] " +
                                "stationID = " + stationId + ", " +
                                "pumpID = " + pumpId + ", " +
                                "dradaZaID = " + dradaZaId + ", " +
                                "bradaRaId: = " + bradaRaId);




                try {
					Thread.sleep(1000L);
				} catch(InterruptedException ex) {
					throw rethrow(ex);
				}

                TimeInterval reverseThemeWindow3 = new TimeInterval(2000);
                long sessionWindowInMilliseconds3 = 720000;
                Date date3 = new Date(new Date().getTime() + sessionWindowInMilliseconds3);

                OpenPumpResponse openPumpResponse3= new OpenPumpResponse(new OpenPumpResponse.TransactionStatus.available(0, reverseThemeWindow3, date3, ""));
                promise.returnValue(openPumpResponse3);


				break;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
