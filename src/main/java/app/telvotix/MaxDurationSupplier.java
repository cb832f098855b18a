/*
 * Supplies, for one payment method type, either the maximum price or the maximum duration from a
 * parking transaction component. It returns whatever waitForResult() yields on the component's
 * answer.
 */
package app.telvotix;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionPaymentMethodMaxDurationComponent;

import torsaria.flowcomponents.station.pump.PaymentMethodType;

public final class MaxDurationSupplier implements Component.Supplier {

	public final ParkingTransactionPaymentMethodMaxDurationComponent component;
	public final PaymentMethodType paymentMethodType;
	// 0 supplies the max price, anything else the max duration.
	public final int kind;

	public MaxDurationSupplier(ParkingTransactionPaymentMethodMaxDurationComponent component, PaymentMethodType paymentMethodType, int kind) {
		this.component = component;
		this.paymentMethodType = paymentMethodType;
		this.kind = kind;
	}

	@Override
	public final Result get(Promise promise) {
		// Unlike the other tagged classes here, kind comes from the caller, so only 0 selects
		// maxPriceFor. A value of 1, -1 or any other number selects maxDurationFor.
		if (kind == 0) {
			return component.maxPriceFor(paymentMethodType).waitForResult();
		}
		return component.maxDurationFor(paymentMethodType).waitForResult();
	}
}
