/*
 * Supplies a Component result by opening a pump through the owner's API component, with kind
 * choosing both the request type and the result mapper. Kind 0 pairs an OpenPumpGarnoLorRequest
 * with OpenPumpResultMapper, and any other kind pairs an OpenPumpMobilePayRequest with
 * OpenPumpMobilePayMapper. Unlike the sibling suppliers, every field has a fixed type and owner is
 * always a PumpRequestComponent, so get needs no casts.
 */
package app.payment;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

import torsaria.pump.OpenPumpMobilePayRequest;
import torsaria.pump.OpenPumpGarnoLorRequest;

public final class OpenPumpSupplier implements Component.Supplier {
    // 0: open the pump with an OK card, otherwise: open the pump with MobilePay
    public final int kind;
    public final int pumpId;
    public final int pumpNumber;
    public final String token;
    public final String pincode;
    public final Integer amount;
    public final String orderId;
    public final Integer transactionAmount;
    public final PumpRequestComponent owner;

    /**
     * The two constructors differ only in the order of amount and orderId in their parameter
     * lists, which is what lets Java tell them apart; this one sets kind 0.
     */
    public OpenPumpSupplier(int pumpId, int pumpNumber, String token, String pincode, Integer amount, String orderId, Integer transactionAmount, PumpRequestComponent owner) {
        kind = 0;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.token = token;
        this.pincode = pincode;
        this.amount = amount;
        this.orderId = orderId;
        this.transactionAmount = transactionAmount;
        this.owner = owner;
    }

    /**
     * Sets kind 1. Here orderId comes before amount, matching the argument order passed to the
     * MobilePay request.
     */
    public OpenPumpSupplier(int pumpId, int pumpNumber, String token, String pincode, String orderId, Integer amount, Integer transactionAmount, PumpRequestComponent owner) {
        kind = 1;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.token = token;
        this.pincode = pincode;
        this.orderId = orderId;
        this.amount = amount;
        this.transactionAmount = transactionAmount;
        this.owner = owner;
    }

    @Override
    public Result get(Promise promise) {
        switch (kind) {
            case 0:
                {
                    OpenPumpGarnoLorRequest request = new OpenPumpGarnoLorRequest(pumpId, pumpNumber, token, pincode, amount, orderId, transactionAmount);
                    return owner.request(owner.apiComponent.openPump(request), new OpenPumpResultMapper(owner));
                }
            default:
                {
                    OpenPumpMobilePayRequest request = new OpenPumpMobilePayRequest(pumpId, pumpNumber, token, pincode, orderId, amount, transactionAmount);
                    return owner.request(owner.apiComponent.openPump(request), new OpenPumpMobilePayMapper(owner));
                }
        }
    }
}
