/*
 * Forwards a dialog's dismiss event to one of two static handlers, passing on both the stored
 * MessageDialog and the dismissed DialogInterface, with the handler chosen by the index given at
 * construction.
 */
package shape.dk.okbil.pages.find.parking.popover;

import android.content.DialogInterface;

import shape.dk.okbil.pages.user.sponsor.SponsorSupportSharedPresenterComponent;
import app.dialog.MessageDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int caseIndex;
    public final MessageDialog target;

    public DialogDismissListener(MessageDialog target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only index 0 reaches the parking handler; any other value, negatives included, falls to
        // the sponsor handler.
        switch(caseIndex) {
            case 0:
                ParkingProductSelectionProviderViewModel.onDialogDismissed(this.target, dialog);
                break;
            default:
                SponsorSupportSharedPresenterComponent.onDialogDismissed(this.target, dialog);
        }
    }
}
