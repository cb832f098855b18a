// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): has the merchant app register a payment, off the main thread, and hands the outcome to the presenter.
package interactor;

import android.os.Handler;
import android.os.Looper;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;
import app.payment.launcher.PayPalLauncherInput;
import eu.quamera.pia.PiaSDK;
import model.TransactionInfo;

public class PaymentInteractor {

    /** The presenter that waits for the registered payment. */
    public interface Callback {
        void onTransactionRegistered(TransactionInfo transaction);

        void onRequestFailed(PiaError error);
    }

    public Callback callback;

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** Registers one payment; its outcome reaches the callback on the main thread. */
    public class RequestTask implements Runnable {
        private final boolean storeCard;
        private final TransactionInfo registered;

        /** For a payment that [registered] already describes, or (null) that the merchant app is to register. */
        public RequestTask(Boolean storeCard, TransactionInfo registered) {
            this.storeCard = storeCard != null && storeCard;
            this.registered = registered;
        }

        /** For a PayPal payment, which stores no card. */
        public RequestTask(PayPalLauncherInput input) {
            this(Boolean.FALSE, null);
        }

        @Override
        public void run() {
            TransactionInfo transaction = registered;
            PiaError error = null;
            PiaSDK.PaymentRegistration registration = PiaSDK.a().registration;
            if (transaction == null && registration != null) {
                try {
                    transaction = registration.register(storeCard);
                } catch (Exception e) {
                    error = new PiaError(PaymentErrorCode.REQUEST_FAILED, e.getMessage());
                }
            }
            if (transaction == null && error == null) {
                error = new PiaError(PaymentErrorCode.TRANSACTION_INFO_NULL);
            }
            final TransactionInfo result = transaction;
            final PiaError failure = error;
            mainThread.post(() -> {
                if (callback == null) {
                    return;
                }
                if (failure != null) {
                    callback.onRequestFailed(failure);
                } else {
                    callback.onTransactionRegistered(result);
                }
            });
        }
    }
}
