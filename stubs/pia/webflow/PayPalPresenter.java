// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): loads PayPal's page for the registered payment, or fails the screen.
package webflow;

import android.os.Handler;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;
import app.payment.launcher.PayPalLauncherInput;
import interactor.PaymentInteractor;
import model.TransactionInfo;

public class PayPalPresenter implements PayPalPresenterContract, PaymentInteractor.Callback {
    public PayPalView view;
    public final PayPalLauncherInput input;
    public Object interactor;
    public Handler handler;
    public TimeoutTask timeoutTask;

    public PayPalPresenter(PayPalView view, PayPalLauncherInput input) {
        this.view = view;
        this.input = input;
    }

    @Override
    public void onTransactionRegistered(TransactionInfo transaction) {
        if (view == null) {
            return;
        }
        view.setLoading(false);
        if (transaction.redirectUrl == null || transaction.redirectUrl.isEmpty()) {
            view.onPaymentError("", new PiaError(PaymentErrorCode.REDIRECT_URL_NULL));
        } else {
            view.loadPage(transaction.redirectUrl, false);
        }
    }

    @Override
    public void onRequestFailed(PiaError error) {
        if (view != null) {
            view.setLoading(false);
            view.onPaymentError("", error);
        }
    }

    /** Ends a payment that the merchant did not register in time. */
    public class TimeoutTask implements Runnable {
        @Override
        public void run() {
            if (view != null) {
                view.onPaymentError("", new PiaError(PaymentErrorCode.MERCHANT_TIMEOUT));
            }
        }
    }
}
