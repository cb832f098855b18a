/*
 * Dialog dismiss listener exposed as two shared constants that differ only in mode. In either
 * mode, onDismiss calls dismiss on the dialog it receives.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnDismissListener {
    public static final DismissDialogListener DISMISS_DIALOG = new DismissDialogListener(0);
    public static final DismissDialogListener PROFILE_INFO_STEP = new DismissDialogListener(1);
    public final int mode;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both branches make the same call, so the mode value does not change behaviour here.
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }
}
