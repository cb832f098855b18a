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
		switch (mode) {
			case 0:
                int stationID = stationId;
                int carwashId = this.carwashId;
                int productId = this.productId;
                Promise promise = this.promise;

                Logger2.e("[FakeWashRequestComponent] [startWash] [GarnoLor] " +
                                "stationID = " + stationID + ", " +
                                "carwashId = " + carwashId + ", " +
                                "productId = " + productId);

                try {
                	Thread.sleep(1000L);
                } catch(InterruptedException ignored) {
                	throw rethrow(ignored);
                }

                TimeInterval programWindowInMilliseconds =  new TimeInterval(40000);
                TimeInterval reverseThemeWindow2 = new TimeInterval(2000);
                long sessionWindowInMilliseconds = 720000;
                Date date = new Date(new Date().getTime() + sessionWindowInMilliseconds);
                StartWashResponse.TransactionStatus.available available = new StartWashResponse.TransactionStatus.available(1 ,reverseThemeWindow2, date, programWindowInMilliseconds, "");
                StartWashResponse startWashResponse = new StartWashResponse(available);
                promise.returnValue(startWashResponse);

				break;

			case 1:
                int stationID2 = stationId;
                int carwashId2 = this.carwashId;
                int productId2 = this.productId;
                Promise promise2 = this.promise;

                Logger2.e("[FakeWashRequestComponent] [startWash] [PaymentCard] " +
                                "stationID = " + stationID2 + ", " +
                                "carwashId = " + carwashId2 + ", " +
                                "productId = " + productId2);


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

                promise2.returnValue(startWashResponse5);


				break;

			case 2:
                int stationID6 = stationId;
                int carwashId7 = this.carwashId;
                int productId7 = this.productId;
                Promise promise7 = this.promise;

                Logger2.e("[FakeWashRequestComponent] [startWash] [MobilePay] " +
                                "stationID = " + stationID6 + ", " +
                                "carwashId = " + carwashId7 + ", " +
                                "productId = " + productId7);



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
                promise7.returnValue(startWashResponse9);

				break;

			default:
                int stationID10 = stationId;
                int carwashId11 = this.carwashId;
                int productId11 = this.productId;
                Promise promise11 = this.promise;

                Logger2.e("[FakeWashRequestComponent] [startWash] [Gift card] " +
                                "stationID = " + stationID10 + ", " +
                                "carwashId = " + carwashId11 + ", " +
                                "productId = " + productId11);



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


                promise11.returnValue(startWashResponse14);


				break;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
