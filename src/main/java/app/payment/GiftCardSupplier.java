/*
 * Supplies a Component result through one of two requests, fixed by which constructor ran: closing
 * a pump through a PumpRequestComponent, or asking a WashProductsRequestComponent for wash
 * products. Both carry the same pump id, pump number and payment method token. The owner field
 * holds whichever component the constructor took, and get casts it back according to kind.
 */
package app.payment;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

import torsaria.flowcomponents.station.wash.http.WashProductsRequestComponent;
import torsaria.pump.ClosePumpRequest;

public final class GiftCardSupplier implements Component.Supplier {
    // 0: close the pump, otherwise: request wash products
    public final int kind;
    public final int pumpId;
    public final int pumpNumber;
    public final String paymentMethodToken;
    // PumpRequestComponent for kind 0, WashProductsRequestComponent otherwise
    public final Object owner;

    public GiftCardSupplier(int pumpId, int pumpNumber, String paymentMethodToken, PumpRequestComponent owner) {
        kind = 0;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.paymentMethodToken = paymentMethodToken;
        this.owner = owner;
    }

    /**
     * Sets kind 1, so get takes the default branch and casts owner to
     * WashProductsRequestComponent.
     */
    public GiftCardSupplier(WashProductsRequestComponent owner, int pumpId, int pumpNumber, String paymentMethodToken) {
        kind = 1;
        this.owner = owner;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.paymentMethodToken = paymentMethodToken;
    }

    @Override
    public Result get(Promise promise) {
        switch (kind) {
            case 0:
                {
                    PumpRequestComponent pumpOwner = (PumpRequestComponent) owner;
                    ClosePumpRequest request = new ClosePumpRequest(pumpId, pumpNumber, paymentMethodToken);
                    // The close-pump promise and a mapper bound to the same owner are passed to
                    // owner.request, and its result is returned unchanged.
                    return pumpOwner.request(pumpOwner.apiComponent.closePump(request), new ClosePumpResultMapper(pumpOwner));
                }
            default:
                return WashProductsRequestComponent.requestWashProducts((WashProductsRequestComponent) owner, pumpId, pumpNumber, paymentMethodToken,
                        promise);
        }
    }
}
