/*
 * Dispatches to the receipt share view model by index: 0 a ReceiptSharingCacheError, 1 a raw List
 * for handleShareList, and any other index an Exception for handleFailure.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheError;

import java.util.List;

public final class ReceiptShareResultConsumer implements Consumer {
    public final ReceiptShareViewModel viewModel;
    public final int caseIndex;

    public ReceiptShareResultConsumer(ReceiptShareViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                ReceiptShareViewModel.handleReceiptSharingCacheError(this.viewModel, (ReceiptSharingCacheError)value);
                break;
            case 1:
                ReceiptShareViewModel.handleShareList(this.viewModel, (List)value);
                break;
            default:
                // Example: an instance built with index 2 that receives an IOException calls
                // handleFailure with it.
                ReceiptShareViewModel.handleFailure(this.viewModel, (Exception)value);
        }
    }
}
