/*
 * A popover action callback that pairs a KeyboardHandler with one of two view models; when
 * triggered, it calls that view model type's static handleKeyboardAction with the handler first
 * and the view model second.
 */
package shape.dk.okbil.pages.find.parking.popover;

import app.dialog.KeyboardHandler;
import app.dialog.InfoPopoverViewModel;

public final class ReceiptShareStepAction implements InfoPopoverViewModel.ActionCallback {
    public final KeyboardHandler owner;
    public final int caseIndex;
    public final Object target;

    public ReceiptShareStepAction(KeyboardHandler owner, PurchaseReceiptNoteProviderViewModel target) {
        caseIndex = 0;
        this.owner = owner;
        this.target = target;
    }

    public ReceiptShareStepAction(KeyboardHandler owner, ReceiptShareViewModel target) {
        caseIndex = 1;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAction() {
        // Index 0 comes only from the PurchaseReceiptNoteProviderViewModel constructor and 1 only
        // from the ReceiptShareViewModel one, so each cast matches the stored target.
        switch(caseIndex) {
            case 0:
                PurchaseReceiptNoteProviderViewModel.handleKeyboardAction(this.owner, (PurchaseReceiptNoteProviderViewModel)this.target);
                break;
            default:
                ReceiptShareViewModel.handleKeyboardAction(this.owner, (ReceiptShareViewModel)this.target);
        }
    }
}
