// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what went wrong on the provider's page.
package failure;

import java.io.Serializable;

public abstract class ProcessErrorWrapper implements Serializable {
    /** The address or response that shows it. */
    public final String detail;

    ProcessErrorWrapper(String detail) {
        this.detail = detail;
    }

    /** The page went to the provider's terminal, which rejected the payment's data. */
    public static class TerminalValidation extends ProcessErrorWrapper {
        public final String terminalUrl;

        public TerminalValidation(String url, String terminalUrl) {
            super(url);
            this.terminalUrl = terminalUrl;
        }
    }

    /** The return address came back with a response code other than OK or Cancel. */
    public static class UnknownTerminalError extends ProcessErrorWrapper {
        public UnknownTerminalError(String url) {
            super(url);
        }
    }

    /** The screen had no return address to watch for. */
    public static class TransactionInfoNull extends ProcessErrorWrapper {
        public TransactionInfoNull(String url) {
            super(url);
        }
    }

    /** The return address came back without a response code. */
    public static class UnidentifiedRedirect extends ProcessErrorWrapper {
        public UnidentifiedRedirect(String url) {
            super(url);
        }
    }
}
