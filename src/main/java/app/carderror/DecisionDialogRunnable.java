/*
 * Builds an error dialog from an ErrorMessage and a list of decisions, with one button for each
 * Cancel, Retry or Continue decision, in list order. Each button's DismissAction holds the dialog
 * and the promise, so pressing it settles the promise. The icon follows the message type, and the
 * title and text come from the message. Labels are read from the application context when run is
 * called.
 */
package app.carderror;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppState;
import app.dialog.MessageDialog;
import app.dialogactions.DismissAction;
import app.errorhandling.ComponentDecision;
import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageType;
import dk.brarono.componentkit2.Promise;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an error with one button per offered decision; the chosen one settles the promise (moved
 * out of androidx.camera.core.x_2, where the shrinker had merged it as case 19).
 */
public final class DecisionDialogRunnable implements Runnable {
    public final List choices;
    public final ErrorMessage errorMessage;
    public final Promise promise;

    public DecisionDialogRunnable(List choices, ErrorMessage errorMessage, Promise promise) {
        this.choices = choices;
        this.errorMessage = errorMessage;
        this.promise = promise;
    }

    @Override
    public final void run() {
        Iterable choices = this.choices;
        ErrorMessage errorMessage = this.errorMessage;
        Promise promise = this.promise;
        Intrinsics.checkNotNullParameter(choices, "$choices");
        Intrinsics.checkNotNullParameter(errorMessage, "$errorMessage");
        Intrinsics.checkNotNullParameter(promise, "$promise");
        MessageDialog messageDialog = new MessageDialog();
        ArrayList<MessageDialog.ButtonViewModel> buttons = new ArrayList<>();

        // A decision of any other kind adds no button, so a list with no Cancel, Retry or Continue
        // gives a dialog without buttons.
        for(ComponentDecision choice : (Iterable<ComponentDecision>)choices) {
           if(choice instanceof ComponentDecision.Cancel) {
              // The third argument is the only thing that differs between the three actions (2
              // here, 3 for Retry, 4 for Continue), so it tells DismissAction which decision was
              // picked.
              DismissAction action = new DismissAction(messageDialog, promise, 2);
              String label = AppState.getAppContext().getString(dk.brarono.okarrivalkit.R.string.cancel);
              buttons.add(new MessageDialog.ButtonViewModel(action, label, false));
              continue;
           }

           if(choice instanceof ComponentDecision.Retry) {
              DismissAction action = new DismissAction(messageDialog, promise, 3);
              String label = AppState.getAppContext().getString(dk.brarono.okarrivalkit.R.string.retry);
              buttons.add(new MessageDialog.ButtonViewModel(action, label, false));
              continue;
           }

           if(choice instanceof ComponentDecision.Continue) {
              DismissAction action = new DismissAction(messageDialog, promise, 4);
              String label = AppState.getAppContext().getString(dk.brarono.okarrivalkit.R.string.continue_on);
              buttons.add(new MessageDialog.ButtonViewModel(action, label, false));
           }
        }

        ErrorMessageType type = errorMessage.type;
        // Only a Success type gets the validated icon; Default and any other type get the error
        // icon.
        int icon = type instanceof ErrorMessageType.Default || !(type instanceof ErrorMessageType.Success)
              ? dk.brarono.okarrivalkit.R.drawable.kort_ikon_errer
              : dk.brarono.okarrivalkit.R.drawable.kort_ikon_valideret;
        String title = errorMessage.title;
        String message = errorMessage.message;
        // The actions hold the first, empty dialog, so show is called on that instance and is
        // given a second dialog that carries the buttons, icon and texts.
        messageDialog.show(new MessageDialog(buttons, null, false, icon, title, message, true, false), false, null);
    }
}
