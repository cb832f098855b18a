/*
 * Performer that moves dialog display onto the ComponentKit main executor by posting an
 * ErrorDialogRunnable with the same message and promise.
 */
package app.carderror;

import dk.brarono.componentkit2.ComponentKit;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import app.errorhandling.ErrorMessage;

public final class ErrorDialogPerformer implements Performer {
    public final int mode;
    public final ErrorMessage errorMessage;
    public final Promise promise;

    public ErrorDialogPerformer(ErrorMessage errorMessage, Promise promise, int mode) {
        this.mode = mode;
        this.errorMessage = errorMessage;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // Mode 0 posts a mode-0 runnable, and any other mode posts mode 1, the cancel/retry
        // dialog. Either way perform returns before the dialog is built.
        switch (this.mode) {
            case 0:
                ComponentKit.getMainExecutor().execute(new ErrorDialogRunnable(this.errorMessage, this.promise, 0));
                return;
            default:
                ComponentKit.getMainExecutor().execute(new ErrorDialogRunnable(this.errorMessage, this.promise, 1));
                return;
        }
    }
}
