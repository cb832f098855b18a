package app.dialogactions;

import app.dialog.MessageDialog;
import app.errorhandling.ComponentDecision;
import app.errorhandling.ErrorDecision;
import dk.brarono.componentkit2.Promise;

/**
 * A button of an error dialog: closes the dialog and answers the promise with what the button
 * stands for. The mode is the button: 2 and 5 cancel, 3 and 6 retry, 4 continue (decisions the
 * error's caller asked the user for); every other mode is the plain OK button (Handled).
 */
public final class DismissAction implements MessageDialog.ButtonViewModel.Action {
    public final MessageDialog messageDialog;
    public final Promise promise;
    public final int mode;

    public DismissAction(MessageDialog messageDialog, Promise promise, int mode) {
        this.messageDialog = messageDialog;
        this.promise = promise;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        messageDialog.dismiss();
        switch (mode) {
            case 2:
            case 5:
                promise.returnValue(new ErrorDecision.HandledWithDecision(ComponentDecision.Cancel.INSTANCE));
                return;
            case 3:
            case 6:
                promise.returnValue(new ErrorDecision.HandledWithDecision(ComponentDecision.Retry.INSTANCE));
                return;
            case 4:
                promise.returnValue(new ErrorDecision.HandledWithDecision(ComponentDecision.Continue.INSTANCE));
                return;
            default:
                promise.returnValue(ErrorDecision.Handled.INSTANCE);
        }
    }
}
