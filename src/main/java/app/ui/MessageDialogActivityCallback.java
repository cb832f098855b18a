package app.ui;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import app.dialog.MessageDialogViewModel;
import app.ui2.ActivityInitializer;

import services.ServiceLocator;

public final class MessageDialogActivityCallback implements ActivityInitializer {
    public final DialogPresenter owner;
    public final MessageDialogViewModel messageDialogViewModel;
    public final boolean flag;

    @Override
    public final void initialize(BaseActivity baseActivity) {
        this.owner.showMessageDialog(baseActivity, this.messageDialogViewModel, ServiceLocator.Holder.get(), this.flag);
    }

    public MessageDialogActivityCallback(DialogPresenter dialogPresenter, MessageDialogViewModel viewModel, boolean flag) {
        owner = dialogPresenter;
        messageDialogViewModel = viewModel;
        this.flag = flag;
    }
}
