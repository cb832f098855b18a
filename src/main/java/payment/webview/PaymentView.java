package payment.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mvp.BaseView;
import app.payment.error.PiaError;

/**
 * Generic payment interface.
 */
public interface PaymentView extends BaseView {

    /**
     * Called when the page being loaded is the payment terminal URL.
     */
    void onTerminalUrlReached(@NonNull String url, @NonNull String terminalUrl);

    /**
     * Payment process has terminated with a failure.
     */
    void onPaymentError(@NonNull String url, @NonNull PiaError error);

    /**
     * Payment process ended with success.
     */
    void onPaymentSuccess();

    /**
     * Payment process was cancelled.
     */
    void onPaymentCancelled();

    /**
     * The redirect URL was reached without a response code.
     */
    void onUnidentifiedRedirect(@NonNull String url, @NonNull PiaError error);

    /**
     * Called for a URL being loaded when no redirect URL is set.
     *
     * @param url URL being loaded
     */
    void onUnhandledUrl(@Nullable final String url);

}
