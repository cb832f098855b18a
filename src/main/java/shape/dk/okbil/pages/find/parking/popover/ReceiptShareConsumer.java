/*
 * Routes values to the receipt share view model by index: 0 a raw List to handleShareList, 1 a
 * ReceiptSharingCacheError, and any other index an Exception to handleException.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheError;

import java.util.List;

public final class ReceiptShareConsumer implements Consumer {
    public final ReceiptShareViewModel viewModel;
    public final int caseIndex;

    public ReceiptShareConsumer(ReceiptShareViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        // ReceiptShareResultConsumer takes the same value kinds with indices 0 and 1 swapped and
        // sends exceptions to handleFailure, so the two classes are not interchangeable.
        switch(caseIndex) {
            case 0:
                ReceiptShareViewModel.handleShareList(this.viewModel, (List)value);
                break;
            case 1:
                ReceiptShareViewModel.handleReceiptSharingCacheError(this.viewModel, (ReceiptSharingCacheError)value);
                break;
            default:
                ReceiptShareViewModel.handleException(this.viewModel, (Exception)value);
        }
    }
}
