/*
 * Forwards a receipt-complete command to the parking or the EV-charging receipt handler. It stores
 * the promise and purchase transaction at construction, and consume() casts the command to the
 * type the chosen handler expects. Neither handler receives a component instance; both are called
 * statically with only the promise, the transaction and the command.
 */
package torsaria.flowcomponents;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Consumer;

import torsaria.UIComponents.ParkingPurchaseReceiptProviderCompleteCommand;
import torsaria.definitions.ProductPurchaseTransaction;
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptComponent;
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProviderCompleteCommand;

public final class PurchaseReceiptCompleteConsumer implements Consumer {
    // Selects which receipt component consume() forwards to.
    public final int kind;
    public final Promise promise;
    public final ProductPurchaseTransaction transaction;

    public PurchaseReceiptCompleteConsumer(Promise promise, ProductPurchaseTransaction productPurchaseTransaction, int kind) {
        this.kind = kind;
        this.promise = promise;
        this.transaction = productPurchaseTransaction;
    }

    @Override
    public final void consume(Object command) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires a ParkingPurchaseReceiptProviderCompleteCommand; any other
                // command type throws ClassCastException here.
                ParkingPurchaseReceiptComponent.handleReceiptCompleteCommand(this.promise, this.transaction, (ParkingPurchaseReceiptProviderCompleteCommand) command);
                return;
            // Every kind other than 0 treats the command as an EV-charging completion. The cast
            // must therefore match EVChargingPurchaseReceiptProviderCompleteCommand.
            default:
                EVChargingPurchaseReceiptComponent.completeReceipt(this.promise, this.transaction, (EVChargingPurchaseReceiptProviderCompleteCommand) command);
                return;
        }
    }
}
