// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): why a PayPal payment failed.
package failure;

import java.io.Serializable;

public abstract class PayPalErrorWrapper implements Serializable {

    /** The PayPal page failed. */
    public static class WebViewFailure extends PayPalErrorWrapper {
        public final ProcessErrorWrapper cause;

        public WebViewFailure(ProcessErrorWrapper cause) {
            this.cause = cause;
        }
    }
}
