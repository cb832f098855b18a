/*
 * Packs several unrelated deferred actions into one Performer type. Each constructor fixes kind
 * from its parameter types and stores its operands in the untyped target and argument fields plus
 * an int value. perform() must therefore cast them back exactly as that constructor stored them.
 * Kinds 1, 2, 3, 5 and 6 call a component, block on waitForResult and forward the result with
 * returnResult. Kind 0 passes the promise on to a static save method, and kind 4 builds a
 * PaymentTransaction inline and completes the promise with returnValue.
 */
package app.promise.actions;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.device.pull.DeviceUpdateRequestComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.BradaRaPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType;
import dk.brarono.okdevicekit.entities.Device;

import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.free_ev_charging.EVFreeChargingStartRequestComponent;

import logging.Logger2;

import app.fake.TransactionRequestComponent;

import torsaria.UIComponents.WashConfirmationProviderComponent;
import torsaria.definitions.PaymentTransaction;
import torsaria.definitions.PaymentTransactionData;
import torsaria.flowcomponents.station.wash.WashAddOnInfo;

public final class MultiActionPerformer implements Performer {
    /**
     * Holds the component for most kinds, but holds the BradaRaType for kind 2 and the String for
     * kind 5. perform() casts it according to kind.
     */
    public final Object target;
    public final Object argument;
    /**
     * Its meaning depends on kind. For kind 4 it selects the product: 0 is fuel, 1 is wash, and
     * anything else is unavailable.
     */
    public final int value;
    public final Promise promise;

    // Selects which captured action perform() runs.
    public final int kind;

    public MultiActionPerformer(DeviceUpdateRequestComponent target, Device argument, int value, Promise promise) {
        kind = 0;
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.promise = promise;
    }

    public MultiActionPerformer(ParkingProductInitialProductProviderComponent target, String argument, int value, Promise promise) {
        kind = 1;
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.promise = promise;
    }

    /**
     * This constructor sets kind 3, while the BradaRaType-first one below sets kind 2. The two
     * differ in which field holds the BradaRaType and in which component performs the selection.
     */
    public MultiActionPerformer(BradaRaComponentV2 target, BradaRaType argument, int value, Promise promise) {
        kind = 3;
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.promise = promise;
    }

    public MultiActionPerformer(BradaRaType target, BradaRaPaymentMethodComponent argument, int value, Promise promise) {
        kind = 2;
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.promise = promise;
    }

    public MultiActionPerformer(TransactionRequestComponent target, int value, String argument, Promise promise) {
        kind = 4;
        this.target = target;
        this.value = value;
        this.argument = argument;
        this.promise = promise;
    }

    public MultiActionPerformer(String target, int value, EVFreeChargingStartRequestComponent argument, Promise promise) {
        kind = 5;
        this.target = target;
        this.value = value;
        this.argument = argument;
        this.promise = promise;
    }

    public MultiActionPerformer(WashConfirmationProviderComponent target, WashAddOnInfo argument, int value, Promise promise) {
        kind = 6;
        this.target = target;
        this.argument = argument;
        this.value = value;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 0:
                DeviceUpdateRequestComponent.saveBradaRaWork((DeviceUpdateRequestComponent) this.target, (Device) this.argument, this.value, this.promise);
                return;
            case 1:
                // Blocks the calling thread until the start time result is ready, then forwards it
                // to the captured promise.
                this.promise.returnResult(((ParkingProductInitialProductProviderComponent) this.target).startTimeFor((String) this.argument, this.value).waitForResult());
                return;
            case 2:
                // The roles are swapped here: argument is the component, and target is the
                // BradaRaType passed to it.
                this.promise.returnResult(((BradaRaPaymentMethodComponent) this.argument).selectPaymentMethodBradaRa((BradaRaType) this.target, this.value).waitForResult());
                return;
            case 3:
                this.promise.returnResult(((BradaRaComponentV2) this.target).selectPaymentMethodBradaRa((BradaRaType) this.argument, this.value).waitForResult());
                return;
            case 4: {
                TransactionRequestComponent component = (TransactionRequestComponent) this.target;
                int productKind = this.value;
                String paymentMethodID = (String) this.argument;
                Promise promise = this.promise;
                // These checks throw a NullPointerException if any operand is null, before the
                // component index is read.
                Intrinsics.checkNotNullParameter(component, "this$0");
                Intrinsics.checkNotNullParameter(paymentMethodID, "$paymentMethodID");
                Intrinsics.checkNotNullParameter(promise, "$promise");
                int requestsMade = component.getComponentIndex();
                // The fake transaction is only available once exactly two requests have been made.
                if (requestsMade == 2) {
                    Logger2.log(Intrinsics.stringPlus("[FakeTransactionRequestComponent] [transaction] [available] requests made = ",
                            requestsMade));
                    // For example, with requestsMade 2, productKind 0 completes the promise with
                    // fuel data and the given payment method ID. productKind 1 gives wash data,
                    // and productKind 5 gives unavailable.
                    if (productKind != 0) {
                        if (productKind != 1) {
                            promise.returnValue(PaymentTransaction.unavailable.INSTANCE);
                        } else {
                            PaymentTransactionData.ProductPaymentTransactionData.ProductType wash = PaymentTransactionData.ProductPaymentTransactionData.ProductType.wash;
                            PaymentTransactionData.ProductPaymentTransactionData data = new PaymentTransactionData.ProductPaymentTransactionData("99,00",
                                    "", wash, null, "14. Mar 13.28", "DKK", "", "", false, "", "");
                            promise.returnValue(new PaymentTransaction.completed(data, paymentMethodID));
                        }
                    } else {
                        PaymentTransactionData.ProductPaymentTransactionData.ProductType fuel = PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel;
                        PaymentTransactionData.ProductPaymentTransactionData data = new PaymentTransactionData.ProductPaymentTransactionData("271,30",
                                "28,53", fuel, null, "14. Mar 13.28", "DKK", "", "", false, "", "");
                        promise.returnValue(new PaymentTransaction.completed(data, paymentMethodID));
                    }
                } else {
                    // Any other count, such as 1 or 3, logs the unavailable line and returns
                    // unavailable without looking at productKind.
                    Logger2.log(Intrinsics.stringPlus("[FakeTransactionRequestComponent] [transaction] [unavailable] requests made = ",
                            requestsMade));
                    promise.returnValue(PaymentTransaction.unavailable.INSTANCE);
                }
                return;
            }
            case 5:
                // Kind 5 stores the String in target and the component in argument, so the casts
                // are reversed compared with most kinds.
                this.promise.returnResult(((EVFreeChargingStartRequestComponent) this.argument).startFreeCharging((String) this.target, this.value).waitForResult());
                return;
            // Only the WashConfirmationProviderComponent constructor sets kind 6, so only that
            // constructor reaches this branch. It runs the confirmation and add-on product
            // selection.
            default:
                this.promise.returnResult(((WashConfirmationProviderComponent) this.target).startConfirmationAndAddOnProductSelection((WashAddOnInfo) this.argument, this.value).waitForResult());
        }
    }
}
