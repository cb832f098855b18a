/*
 * Builds and shows a MessageDialog for an ErrorMessage on whatever thread runs it, wiring each
 * button to resolve the shared promise. Mode 0 derives the buttons and icon from the message type
 * and its optional action; the other mode always offers cancel and retry buttons. Buttons use
 * either ErrorActionExecutor, which runs the message's action, or DismissAction with a numeric
 * mode. All buttons get the same promise, so its outcome depends on which button is pressed.
 */
package app.carderror;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okarrivalkit.R;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppState;
import java.util.Arrays;
import app.dialog.MessageDialog;
import app.dialogactions.DismissAction;
import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageAction;
import app.errorhandling.ErrorMessageType;

import kotlin.NoWhenBranchMatchedException;

public final class ErrorDialogRunnable implements Runnable {
    // 0: error dialog with optional action, otherwise: cancel/retry dialog.
    public final int mode;
    public final ErrorMessage errorMessage;
    public final Promise promise;

    public ErrorDialogRunnable(ErrorMessage errorMessage, Promise promise, int mode) {
        this.mode = mode;
        this.errorMessage = errorMessage;
        this.promise = promise;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ErrorMessage errorMessage = this.errorMessage;
                Promise promise = this.promise;
                MessageDialog messageDialog = new MessageDialog();
                ArrayList<MessageDialog.ButtonViewModel> arrayList = new ArrayList<>();
                // Always the first button added, and passed to the dialog as its primary button.
                MessageDialog.ButtonViewModel primaryButton;
                // Close messages get a single button: the message's action if one is set,
                // otherwise a plain OK dismiss.
                if (errorMessage.type instanceof ErrorMessageType.Close) {
                    ErrorMessageAction errorMessageAction = errorMessage.action;
                    if (errorMessageAction != null) {
                        primaryButton = new MessageDialog.ButtonViewModel(new ErrorActionExecutor(errorMessage, messageDialog, promise, 0), errorMessageAction.title, false);
                        arrayList.add(primaryButton);
                    } else {
                        primaryButton = new MessageDialog.ButtonViewModel(new DismissAction(messageDialog, promise, 7), AppState.getAppContext().getString(R.string.ok), false);
                        arrayList.add(primaryButton);
                    }
                } else {
                    // Other types put OK first and add the action as a second, non-primary button;
                    // a Default message with an action, for example, shows OK plus the action's
                    // title.
                    primaryButton = new MessageDialog.ButtonViewModel(new DismissAction(messageDialog, promise, 8), AppState.getAppContext().getString(R.string.ok), false);
                    arrayList.add(primaryButton);
                    ErrorMessageAction errorMessageAction2 = errorMessage.action;
                    if (errorMessageAction2 != null) {
                        arrayList.add(new MessageDialog.ButtonViewModel(new ErrorActionExecutor(errorMessage, messageDialog, promise, 1), errorMessageAction2.title, false));
                    }
                }
                ErrorMessageType errorMessageType = errorMessage.type;
                int icon;
                // Each of the four known types maps to its own drawable. Any other
                // ErrorMessageType throws NoWhenBranchMatchedException before show, leaving the
                // promise unresolved.
                if (errorMessageType instanceof ErrorMessageType.Default) {
                    icon = R.drawable.kort_ikon_errer;
                } else if (errorMessageType instanceof ErrorMessageType.Retry) {
                    icon = R.drawable.kort_ikon_valideret;
                } else if (errorMessageType instanceof ErrorMessageType.Dismiss) {
                    icon = R.drawable.kort_ikon_mobilepay;
                } else if (errorMessageType instanceof ErrorMessageType.Close) {
                    icon = R.drawable.kort_ikon_license_plate_error;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                messageDialog.show(new MessageDialog(arrayList, primaryButton, true, icon, errorMessage.title, errorMessage.message, true, false), false, null);
                return;
            }
            default: {
                ErrorMessage errorMessage2 = this.errorMessage;
                Promise promise2 = this.promise;
                MessageDialog messageDialog2 = new MessageDialog();
                MessageDialog.ButtonViewModel[] buttonViewModelArr = new MessageDialog.ButtonViewModel[2];
                // Cancel and retry use DismissAction modes 5 and 6. Unlike mode 0, the dialog gets
                // no primary button (null) and false for the third flag.
                buttonViewModelArr[0] = new MessageDialog.ButtonViewModel(new DismissAction(messageDialog2, promise2, 5), AppState.getAppContext().getString(R.string.cancel), false);
                buttonViewModelArr[1] = new MessageDialog.ButtonViewModel(new DismissAction(messageDialog2, promise2, 6), AppState.getAppContext().getString(R.string.retry), false);
                List list = Arrays.asList(buttonViewModelArr);
                ErrorMessageType errorMessageType = errorMessage2.type;
                // Only a Retry type that is not also Default gets kort_ikon_valideret. Every other
                // type, including unknown ones, gets kort_ikon_errer, so unlike mode 0 nothing
                // throws here.
                int icon = errorMessageType instanceof ErrorMessageType.Default || !(errorMessageType instanceof ErrorMessageType.Retry)
                        ? R.drawable.kort_ikon_errer
                        : R.drawable.kort_ikon_valideret;
                messageDialog2.show(new MessageDialog(list, null, false, icon, errorMessage2.title, errorMessage2.message, true, false), false, null);
                return;
            }
        }
    }
}
