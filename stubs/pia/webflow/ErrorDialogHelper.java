// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): closes an error dialog of the SDK's screens when its button is tapped.
package webflow;

import android.content.DialogInterface;

public class ErrorDialogHelper {

    public void onButtonClicked(DialogInterface dialog) {
        dialog.dismiss();
    }
}
