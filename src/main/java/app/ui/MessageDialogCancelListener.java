package app.ui;

import android.content.DialogInterface;

import app.dialog.MessageDialogViewModel;

public final class MessageDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object messageDialogViewModel;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MessageDialogViewModel viewModel = (MessageDialogViewModel) this.messageDialogViewModel;
        MessageDialogViewModel.DialogButton dismissButton = viewModel.getDismissButton();
        if (dismissButton != null) {
            MessageDialogViewModel.DialogButton.Action action = dismissButton.action;
            if (action != null) {
                action.execute();
            }
        }
    }

    public MessageDialogCancelListener(MessageDialogViewModel viewModel) {
        messageDialogViewModel = viewModel;
    }
}
