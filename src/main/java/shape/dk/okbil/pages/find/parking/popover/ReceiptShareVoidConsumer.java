/*
 * Forwards Void completion signals to the receipt share view model together with the share id
 * captured at construction; index 0 calls handleShareResult and any other index
 * handleShareUpdateResult.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;

public final class ReceiptShareVoidConsumer implements Consumer {
    public final ReceiptShareViewModel viewModel;
    public final String shareId;
    public final int caseIndex;

    public ReceiptShareVoidConsumer(ReceiptShareViewModel viewModel, String shareId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.shareId = shareId;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                // The only Void value is null, so the handler learns nothing from it beyond the
                // call itself; the stored id tells it which share is meant.
                ReceiptShareViewModel.handleShareResult(this.viewModel, this.shareId, (Void)value);
                break;
            default:
                ReceiptShareViewModel.handleShareUpdateResult(this.viewModel, this.shareId, (Void)value);
        }
    }
}
