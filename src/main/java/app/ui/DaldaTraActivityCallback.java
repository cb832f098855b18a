/*
 * ActivityInitializer that holds a dialog request until a BaseActivity is supplied. Mode 0 asks a
 * DialogPresenter to show a dialog item with the card service and a dismiss listener. Mode 1 asks
 * a BaseDaldaTraCreator to present its view model with a navigation element. The Object fields
 * hold whichever constructor's arguments were used and are cast back in initialize.
 */
package app.ui;

import android.content.DialogInterface;

import app.dialog.BaseDialogItem;
import app.dialog.NavigationElement;
import app.ui2.ActivityInitializer;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

import services.ServiceLocator;

import shape.dk.okbil.library.BaseDaldaTraCreator;

public final class DaldaTraActivityCallback implements ActivityInitializer {
    public final int mode;
    public final Object target;
    public final Object viewModel;
    public final boolean flag;
    public final Object listener;

    @Override
    public final void initialize(BaseActivity baseActivity) {
        switch (this.mode) {
            case 0:
                ((DialogPresenter) this.target).showDaldaTraDialog(baseActivity, (BaseDialogItem) this.viewModel,
                        ServiceLocator.INSTANCE.getCardService(), this.flag, (DialogInterface.OnDismissListener) this.listener);
                return;
            default:
                ((BaseDaldaTraCreator) this.target).presentDialogIfActivity((DaldaTraViewModel) this.viewModel,
                        (NavigationElement) this.listener, this.flag, baseActivity);
                return;
        }
    }

    public DaldaTraActivityCallback(DialogPresenter dialogPresenter, BaseDialogItem baseDialogItem, boolean flag, DialogInterface.OnDismissListener onDismissListener) {
        mode = 0;
        target = dialogPresenter;
        viewModel = baseDialogItem;
        this.flag = flag;
        listener = onDismissListener;
    }

    public DaldaTraActivityCallback(BaseDaldaTraCreator baseDaldaTraCreator, DaldaTraViewModel daldaTraViewModel, NavigationElement navigationElement, boolean flag) {
        mode = 1;
        target = baseDaldaTraCreator;
        viewModel = daldaTraViewModel;
        listener = navigationElement;
        this.flag = flag;
    }
}
