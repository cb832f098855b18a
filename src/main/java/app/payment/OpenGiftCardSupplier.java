/*
 * Supplies a Component result either by opening a pump with a gift card token and amount, or by
 * delegating to WashProductComponent.requestWashProduct. Two Object fields are shared by both
 * shapes, so their runtime types depend on kind: giftCardAmount holds an Integer or a
 * WashProductComponent, and owner a PumpRequestComponent or a TransactionError. get must cast them
 * to match the constructor that set kind.
 */
package app.payment;

import definitions.TransactionError;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

import torsaria.flowcomponents.station.wash.WashProductComponent;
import torsaria.pump.OpenPumpOKGiftCardRequest;

public final class OpenGiftCardSupplier implements Component.Supplier {
    // 0: open the pump with a gift card, otherwise: wash product request
    public final int kind;
    public final int pumpId;
    public final int pumpNumber;
    public final String okGiftCardToken;
    // Integer for kind 0, WashProductComponent otherwise
    public final Object giftCardAmount;
    // PumpRequestComponent for kind 0, TransactionError otherwise
    public final Object owner;

    public OpenGiftCardSupplier(int pumpId, int pumpNumber, String okGiftCardToken, Integer giftCardAmount, PumpRequestComponent owner) {
        kind = 0;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.okGiftCardToken = okGiftCardToken;
        this.giftCardAmount = giftCardAmount;
        this.owner = owner;
    }

    /**
     * Note the swap: the component goes into giftCardAmount and the error goes into owner.
     */
    public OpenGiftCardSupplier(WashProductComponent component, int pumpId, int pumpNumber, String okGiftCardToken, TransactionError error) {
        kind = 1;
        this.giftCardAmount = component;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.okGiftCardToken = okGiftCardToken;
        this.owner = error;
    }

    @Override
    public Result get(Promise promise) {
        switch (kind) {
            case 0:
                {
                    PumpRequestComponent pumpOwner = (PumpRequestComponent) owner;
                    // The kind 0 constructor only accepts an Integer, so this cast always
                    // succeeds; a null amount passes through unchanged.
                    OpenPumpOKGiftCardRequest request = new OpenPumpOKGiftCardRequest(pumpId, pumpNumber, okGiftCardToken, (Integer) giftCardAmount);
                    return pumpOwner.request(pumpOwner.apiComponent.openPump(request), new OpenPumpResultDelegateMapper(pumpOwner));
                }
            default:
                return WashProductComponent.requestWashProduct((WashProductComponent) giftCardAmount, pumpId, pumpNumber, okGiftCardToken,
                        (TransactionError) owner, promise);
        }
    }
}
