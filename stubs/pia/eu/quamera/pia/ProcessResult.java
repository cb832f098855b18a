// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): how a payment flow ended, for the merchant app: done, cancelled, or failed and why.
package eu.quamera.pia;

import java.io.Serializable;

public abstract class ProcessResult implements Serializable {
    /** What the merchant app started the flow with; null when it started it without one. */
    public final Object input;

    ProcessResult(Object input) {
        this.input = input;
    }

    public static class Success extends ProcessResult {
        public Success(Object input) {
            super(input);
        }
    }

    public static class Cancellation extends ProcessResult {
        public final String reason;

        public Cancellation(Object input, String reason) {
            super(input);
            this.reason = reason;
        }
    }

    public static class Failure<E> extends ProcessResult {
        public final E error;

        public Failure(Object input, E error) {
            super(input);
            this.error = error;
        }
    }
}
