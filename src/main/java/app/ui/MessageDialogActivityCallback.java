/*
 * Holds a message dialog until an activity is passed to initialize. The stored presenter then
 * shows the stored view model with the stored flag and the card service fetched from
 * ServiceLocator at that moment.
 */
package app.ui;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import app.dialog.MessageDialog;
import app.ui2.ActivityInitializer;

import services.ServiceLocator;

public final class MessageDialogActivityCallback implements ActivityInitializer {
    public final DialogPresenter owner;
    public final MessageDialog messageDialogViewModel;
    public final boolean flag;

    @Override
    public final void initialize(BaseActivity baseActivity) {
        this.owner.showMessageDialog(baseActivity, this.messageDialogViewModel, ServiceLocator.INSTANCE.getCardService(), this.flag);
    }

    public MessageDialogActivityCallback(DialogPresenter dialogPresenter, MessageDialog viewModel, boolean flag) {
        owner = dialogPresenter;
        messageDialogViewModel = viewModel;
        this.flag = flag;
    }
}
