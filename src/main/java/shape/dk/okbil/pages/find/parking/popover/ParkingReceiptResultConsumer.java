/*
 * Sends values to the parking receipt view model by index: 0 a FullParkingReceiptPage, 1 a
 * LifecycleEvents value, and any other index a QuickReceiptPageResult. It works on the same view
 * model as ParkingReceiptConsumer, whose index 0 means an exception, so class and index must be
 * chosen together.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents;
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullParkingReceiptPage;
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageResult;

public final class ParkingReceiptResultConsumer implements Consumer {
    public final ParkingReceiptViewModel viewModel;
    public final int caseIndex;

    public ParkingReceiptResultConsumer(ParkingReceiptViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                ParkingReceiptViewModel.handleFullParkingReceiptPage(this.viewModel, (FullParkingReceiptPage)value);
                break;
            case 1:
                ParkingReceiptViewModel.handleLifecycleEvent(this.viewModel, (LifecycleEvents)value);
                break;
            // Index 2 reaches this branch, and so do 3, 10 or -1.
            default:
                ParkingReceiptViewModel.handleQuickReceiptPageResult(this.viewModel, (QuickReceiptPageResult)value);
        }
    }
}
