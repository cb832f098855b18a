// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the button of the SDK's screens.
package eu.quamera.pia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class PiaButton extends AppCompatButton {

    public PiaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
