// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): how the merchant app styled the SDK's texts.
package theme;

import android.graphics.Typeface;

public class UiCustomization {

    public static final UiCustomization instance = new UiCustomization();

    /** The merchant app's font for the SDK's texts; null for the system's. */
    public Typeface fontTypeface;
}
