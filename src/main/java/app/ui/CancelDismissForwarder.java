/*
 * Adapts a dismiss listener to the cancel event, so cancelling a dialog runs the same handling as
 * dismissing it, with the cancelled dialog passed through.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDismissForwarder implements DialogInterface.OnCancelListener {
    public final DialogInterface.OnDismissListener dismissListener;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dismissListener.onDismiss(dialogInterface);
    }

    public CancelDismissForwarder(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }
}
