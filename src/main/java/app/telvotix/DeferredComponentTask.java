/*
 * Wraps one call to either a parking product component or a wash confirmation component so it can
 * be run later as a Runnable. run() calls the chosen component method with the stored info and
 * count, and takes the value from waitForResult() on what that method returns. It then passes that
 * value to the stored promise through returnResult.
 */
package app.telvotix;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderComponent;

import torsaria.UIComponents.WashConfirmationProviderComponent;
import torsaria.flowcomponents.station.wash.WashAddOnInfo;

public final class DeferredComponentTask implements Runnable {

	/**
	 * Held as Object because the two constructors take different component and info types, and
	 * kind records which pair was stored.
	 */
	public final Object component;
	public final Object info;
	public final int count;
	public final Promise promise;
	// 0 runs the parking product action, anything else the wash confirmation action.
	public final int kind;

	public DeferredComponentTask(ParkingProductInitialProductProviderComponent component, String info, int count, Promise stringPromise) {
		this.component = component;
		this.info = info;
		this.count = count;
		this.promise = stringPromise;
		this.kind = 0;
	}

	public DeferredComponentTask(WashConfirmationProviderComponent component, WashAddOnInfo info, int count, Promise promise) {
		this.component = component;
		this.info = info;
		this.count = count;
		this.promise = promise;
		this.kind = 1;
	}

	/**
	 * kind selects the component type, so info is cast back to String for kind 0 and to
	 * WashAddOnInfo otherwise. A null promise makes run() throw NullPointerException.
	 */
	@Override public final void run() {
		if (kind == 0) {
			promise.returnResult(((ParkingProductInitialProductProviderComponent) component).startTimeFor((String) info, count).waitForResult());
		} else {
			promise.returnResult(((WashConfirmationProviderComponent) component).startConfirmationAndAddOnProductSelection((WashAddOnInfo) info, count).waitForResult());
		}
	}
}
