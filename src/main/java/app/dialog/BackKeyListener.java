/*
 * Turns the release of the back key on a dialog into a call to the view model's onBackPressed and
 * consumes that event. Every other key event returns false, so the dialog's default handling still
 * applies.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.view.KeyEvent;

import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final DaldaTraViewModel viewModel;

    public BackKeyListener(DaldaTraViewModel daldaTraViewModel) {
        this.viewModel = daldaTraViewModel;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        DaldaTraViewModel vm = this.viewModel;
        int requestCode = DaldaTraDialog.requestCode;
        Intrinsics.checkNotNullParameter(vm, "$vm");
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the release triggers the
        // view model; the matching press falls through unhandled.
        if (keyCode != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        vm.onBackPressed();
        return true;
    }
}
