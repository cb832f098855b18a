// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): why a Paytrail payment failed.
package failure;

import java.io.Serializable;

public abstract class PaytrailErrorWrapper implements Serializable {

    /** The screen was started without the transaction to pay. */
    public static class NullRequest extends PaytrailErrorWrapper {
        public final Object request;

        public NullRequest(Object request) {
            this.request = request;
        }
    }

    /** The Paytrail page failed. */
    public static class WebViewFailure extends PaytrailErrorWrapper {
        public final ProcessErrorWrapper cause;

        public WebViewFailure(ProcessErrorWrapper cause) {
            this.cause = cause;
        }
    }
}
