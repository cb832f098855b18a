/*
 * When a message dialog is cancelled, runs its dismiss button's action, so cancelling acts like
 * pressing that button. If there is no dismiss button or no action, cancelling does nothing.
 */
package app.ui;

import android.content.DialogInterface;

import app.dialog.MessageDialog;

public final class MessageDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * The field is typed Object, but the constructor only sets it from a MessageDialog, so the
     * cast in onCancel holds.
     */
    public final Object messageDialogViewModel;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MessageDialog viewModel = (MessageDialog) this.messageDialogViewModel;
        MessageDialog.ButtonViewModel dismissButton = viewModel.getDismissButton();
        if (dismissButton != null) {
            MessageDialog.ButtonViewModel.Action action = dismissButton.getAction();
            if (action != null) {
                action.execute();
            }
        }
    }

    public MessageDialogCancelListener(MessageDialog viewModel) {
        messageDialogViewModel = viewModel;
    }
}
