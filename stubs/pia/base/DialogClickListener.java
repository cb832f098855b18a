// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): hands a tap on an error dialog's button to its helper.
package base;

import android.content.DialogInterface;

import webflow.ErrorDialogHelper;

public class DialogClickListener implements DialogInterface.OnClickListener {
    private final ErrorDialogHelper helper;

    public DialogClickListener(ErrorDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.onButtonClicked(dialog);
    }
}
