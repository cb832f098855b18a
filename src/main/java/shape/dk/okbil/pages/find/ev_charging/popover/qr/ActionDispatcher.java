/*
 * Runs a popover action by delegating to one of two static handlers, chosen by an integer kind
 * fixed at construction; the two shared instances cover kinds 0 and 1.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.qr;

import app.dialog.InfoPopoverViewModel;

import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel;

// Shared popover action callbacks, selected by kind.
public final class ActionDispatcher implements InfoPopoverViewModel.ActionCallback {
    public static final ActionDispatcher manualInput = new ActionDispatcher(0);
    public static final ActionDispatcher addVehicles = new ActionDispatcher(1);
    public final int kind;

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAction() {
        // Only kind 0 has its own case, so kind 1 and any other value given to the public
        // constructor all run the default handler.
        switch (kind) {
            case 0:
                EVChargingQrManualInputViewModel.doNothing();
                return;
            default:
                AddVehiclesViewModelProviderStepViewModel.runEmptyDisableSearchAction();
        }
    }
}
