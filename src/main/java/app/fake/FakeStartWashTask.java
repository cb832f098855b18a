/*
 * Performer that logs the station, carwash and product ids, sleeps the calling thread for one
 * second, then completes the promise with a StartWashResponse whose transaction status is
 * available. Four branches differ only in the log tag chosen by mode, and each builds the same
 * status from the same fixed numbers, so callers see the same returned value. Times are read when
 * perform runs, so a task built early and run later still reports an expiry counted from the run.
 * An interrupted sleep is rethrown unchecked and the promise is left unsettled.
 */
package app.fake;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import java.util.Date;

import logging.Logger2;
import torsaria.flowcomponents.station.wash.StartWashResponse;
import torsaria.flowcomponents.station.wash.TimeInterval;

public final class FakeStartWashTask implements Performer {

	public final int stationId;
	public final int carwashId;
	public final int productId;
	public final Promise promise;
	/**
	 * 0, 1 and 2 select the GarnoLor, PaymentCard and MobilePay tags; every other value, negatives
	 * included, uses the Gift card branch.
	 */
	public final int mode;

	public FakeStartWashTask(int stationId, int carwashId, int productId, Promise promise, int mode) {
		this.mode = mode;
		this.stationId = stationId;
		this.carwashId = carwashId;
		this.productId = productId;
		this.promise = promise;
	}

	@Override
	public final void perform() {
		// Case order matters only for logging: whichever case runs, the promise receives an
		// available status built with the same arguments.
		switch (mode) {
			case 0:
                Logger2.e("[FakeWashRequestComponent] [startWash] [GarnoLor] " +
                                "stationID = " + stationId + ", " +
                                "carwashId = " + carwashId + ", " +
                                "productId = " + productId);

                try {
                	Thread.sleep(1000L);
                } catch(InterruptedException ignored) {
                	// The generic rethrow lets the checked InterruptedException leave perform,
                	// whose signature declares none; the code that follows is skipped, so the
                	// promise stays pending.
                	throw rethrow(ignored);
                }

                TimeInterval programWindowInMilliseconds =  new TimeInterval(40000);
                TimeInterval reverseThemeWindow2 = new TimeInterval(2000);
                long sessionWindowInMilliseconds = 720000;
                // Computed after the one-second sleep, so the expiry lies 720000 ms (12 minutes)
                // after the sleep ends, about 12 minutes and 1 second after perform began.
                Date date = new Date(new Date().getTime() + sessionWindowInMilliseconds);
                // Arguments in order: the literal 1, the 2000 interval, the expiry date, the 40000
                // interval and an empty string; the open-pump task passes 0 where this passes 1
                // and has no 40000 interval.
                StartWashResponse.TransactionStatus.available available = new StartWashResponse.TransactionStatus.available(1 ,reverseThemeWindow2, date, programWindowInMilliseconds, "");
                StartWashResponse startWashResponse = new StartWashResponse(available);
                promise.returnValue(startWashResponse);

				break;

			case 1:
                Logger2.e("[FakeWashRequestComponent] [startWash] [PaymentCard] " +
                                "stationID = " + stationId + ", " +
                                "carwashId = " + carwashId + ", " +
                                "productId = " + productId);


                try {
					Thread.sleep(1000L);
				} catch(InterruptedException ignored) {
					throw rethrow(ignored);
				}

                TimeInterval programWindowInMilliseconds3 =  new TimeInterval(40000);
                TimeInterval reverseThemeWindow = new TimeInterval(2000);
                long sessionWindowInMilliseconds5 = 720000;
                Date date5 = new Date(new Date().getTime() + sessionWindowInMilliseconds5);
                StartWashResponse.TransactionStatus.available available5 = new StartWashResponse.TransactionStatus.available(1 ,reverseThemeWindow, date5, programWindowInMilliseconds3, "");
                StartWashResponse startWashResponse5 = new StartWashResponse(available5);

                promise.returnValue(startWashResponse5);


				break;

			case 2:
                Logger2.e("[FakeWashRequestComponent] [startWash] [MobilePay] " +
                                "stationID = " + stationId + ", " +
                                "carwashId = " + carwashId + ", " +
                                "productId = " + productId);



                try {
					Thread.sleep(1000L);
				} catch(InterruptedException ignored) {
					throw rethrow(ignored);
				}

                TimeInterval programWindowInMilliseconds7 =  new TimeInterval(40000);
                TimeInterval reverseThemeWindowInMilliseconds10 = new TimeInterval(2000);
                long sessionWindowInMilliseconds11 = 720000;
                Date date11 = new Date(new Date().getTime() + sessionWindowInMilliseconds11);
                StartWashResponse.TransactionStatus.available available9 = new StartWashResponse.TransactionStatus.available(1 ,reverseThemeWindowInMilliseconds10, date11, programWindowInMilliseconds7, "");
                StartWashResponse startWashResponse9 = new StartWashResponse(available9);
                promise.returnValue(startWashResponse9);

				break;

			default:
                // Reached for any mode other than 0, 1 or 2, so an unexpected value still
                // completes the promise rather than leaving it pending.
                Logger2.e("[FakeWashRequestComponent] [startWash] [Gift card] " +
                                "stationID = " + stationId + ", " +
                                "carwashId = " + carwashId + ", " +
                                "productId = " + productId);



                try {
					Thread.sleep(1000L);
				} catch(InterruptedException ignored) {
					throw rethrow(ignored);
				}

                TimeInterval programWindowInMilliseconds12 =  new TimeInterval(40000);
                TimeInterval reverseThemeWindowInMilliseconds15 = new TimeInterval(2000);
                long sessionWindowInMilliseconds16 = 720000;
                Date date16 = new Date(new Date().getTime() + sessionWindowInMilliseconds16);
                StartWashResponse.TransactionStatus.available available14 = new StartWashResponse.TransactionStatus.available(1 ,reverseThemeWindowInMilliseconds15, date16, programWindowInMilliseconds12, "");
                StartWashResponse startWashResponse14 = new StartWashResponse(available14);


                promise.returnValue(startWashResponse14);


				break;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call and the cast is unchecked after erasure,
		// so the original exception object is thrown unchanged; the RuntimeException return type
		// only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
