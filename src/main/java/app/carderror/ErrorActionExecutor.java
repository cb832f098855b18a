/*
 * Button action for the error dialog built by ErrorDialogRunnable. When pressed it runs the
 * ErrorMessage's own action if one is set, dismisses the dialog and resolves the promise with
 * ErrorDecision.Handled.
 */
package app.carderror;

import dk.brarono.componentkit2.Promise;

import app.dialog.MessageDialog;
import app.errorhandling.ErrorDecision;
import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageAction;

public final class ErrorActionExecutor implements MessageDialog.ButtonViewModel.Action {
    public final int mode;
    public final ErrorMessage errorMessage;
    public final MessageDialog messageDialog;
    public final Promise promise;

    public ErrorActionExecutor(ErrorMessage errorMessage, MessageDialog messageDialog, Promise promise, int mode) {
        this.mode = mode;
        this.errorMessage = errorMessage;
        this.messageDialog = messageDialog;
        this.promise = promise;
    }

    @Override
    public final void execute() {
        // Both modes do the same steps in the same order. The action runs before dismiss, and the
        // promise is resolved last, so anything waiting on it sees Handled only after dismiss has
        // been called.
        switch (this.mode) {
            case 0:
                ErrorMessageAction errorMessageAction = this.errorMessage.action;
                if (errorMessageAction != null) {
                    errorMessageAction.action.invoke();
                }
                this.messageDialog.dismiss();
                this.promise.returnValue(ErrorDecision.Handled.INSTANCE);
                return;
            default:
                ErrorMessageAction errorMessageAction2 = this.errorMessage.action;
                if (errorMessageAction2 != null) {
                    errorMessageAction2.action.invoke();
                }
                this.messageDialog.dismiss();
                this.promise.returnValue(ErrorDecision.Handled.INSTANCE);
                return;
        }
    }
}
