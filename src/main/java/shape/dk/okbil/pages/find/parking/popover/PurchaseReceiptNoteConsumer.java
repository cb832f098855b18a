/*
 * Calls the purchase receipt note view model when a kotlin.Unit signal arrives, passing along the
 * note captured at construction; index 0 goes to handleReceiptNote and any other index to
 * handleReceiptNoteChange.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote;

public final class PurchaseReceiptNoteConsumer implements Consumer {
    public final PurchaseReceiptNoteProviderViewModel viewModel;
    /**
     * Final and captured when the consumer is built, so every emission is handled against this
     * same note reference.
     */
    public final PurchaseReceiptNote receiptNote;
    public final int caseIndex;

    public PurchaseReceiptNoteConsumer(PurchaseReceiptNoteProviderViewModel viewModel, PurchaseReceiptNote receiptNote, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.receiptNote = receiptNote;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                PurchaseReceiptNoteProviderViewModel.handleReceiptNote(this.viewModel, this.receiptNote, (kotlin.Unit)value);
                break;
            default:
                PurchaseReceiptNoteProviderViewModel.handleReceiptNoteChange(this.viewModel, this.receiptNote, (kotlin.Unit)value);
        }
    }
}
