/*
 * Loads a hosted payment terminal page in the base web view for one merchant and transaction.
 * onCreate sets window flags and lets the base activity supply launcherInput. It then reads
 * merchant and transaction data from the intent extras, or from saved state when there are none.
 * Missing merchant data throws. Incomplete transaction data finishes at once with
 * TRANSACTION_INFO_NULL. Otherwise onCreate records the redirect URL as terminalUrl, builds the
 * terminal URL and loads it. The callback methods then end the flow through finishWithResult with
 * a ProcessResult and PaymentResult pair.
 */
package eu.quamera.pia.ui.webview;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import dk.brarono.okarrivalkit.R;

import app.payment.StringBuilders;
import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;

import eu.quamera.pia.ProcessResult;

import failure.PaytrailErrorWrapper;
import failure.ProcessErrorWrapper;

import app.payment.launcher.PaytrailLauncherInput;

import model.MerchantInfo;
import model.PaymentResult;
import model.TransactionInfo;

import payment.webview.BaseWebViewActivity;

import app.webview.WebViewManager;

/**
 * An activity responsible for launching the Paytrail editor page
 */
public class PaytrailActivity extends BaseWebViewActivity {

    /**
     * Must carry a non-empty merchantId; its testMode picks the host used to build the terminal
     * URL.
     */
    public MerchantInfo merchantInfo;
    /**
     * Needs a non-empty transactionId and redirectUrl, or the activity finishes without loading
     * anything.
     */
    public TransactionInfo transactionInfo;
    public PaytrailLauncherInput paymentRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate, which may set the content view;
        // requestWindowFeature has to come before that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        paymentRequest = (PaytrailLauncherInput) launcherInput;

        Bundle bundle = savedInstanceState;
        // Intent extras take precedence over saved state whenever they exist, so a recreated
        // activity reads the launch data again.
        if(getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
        if(bundle != null && bundle.containsKey("BUNDLE_MERCHANT_INFO")) {
            this.merchantInfo = bundle.getParcelable("BUNDLE_MERCHANT_INFO");
        }
        // merchant data is mandatory
        if(this.merchantInfo == null || this.merchantInfo.merchantId == null || this.merchantInfo.merchantId.isEmpty()) {
            throw new IllegalArgumentException(getString(R.string.pia_error_msg_missing_required_data_merchant));
        }
        // get the transaction data
        if(bundle != null && bundle.containsKey("BUNDLE_TRANSACTION_INFO")) {
            this.transactionInfo = bundle.getParcelable("BUNDLE_TRANSACTION_INFO");
        }
        // If any of the four checks fails, the flow ends with a NullRequest failure and
        // TRANSACTION_INFO_NULL. Unlike missing merchant data, this does not throw. The return
        // keeps the page from loading after finish has been requested.
        if(this.transactionInfo == null || this.transactionInfo.transactionId == null
                || this.transactionInfo.transactionId.isEmpty() || this.transactionInfo.redirectUrl == null
                || this.transactionInfo.redirectUrl.isEmpty()) {
            PaytrailErrorWrapper.NullRequest wrapper = new PaytrailErrorWrapper.NullRequest(null);
            ProcessResult.Failure result = new ProcessResult.Failure<>(launcherInput, wrapper);
            PaymentErrorCode errorCode = PaymentErrorCode.TRANSACTION_INFO_NULL;
            PiaError error = new PiaError(errorCode);
            PaymentResult res = new PaymentResult(false, error);
            finishWithResult(result, res);
            return;
        }

        // build the url for loading in the web view
        TransactionInfo transaction = this.transactionInfo;
        // The redirect URL is stored in the base activity's terminalUrl before the page loads.
        terminalUrl = transaction.redirectUrl;
        // The host depends only on merchantInfo.testMode.
        final String baseUrl = this.merchantInfo.testMode ? "https://test.epayment.quamera.eu/" : "https://epayment.quamera.eu/";
        // For merchantId M1 and transactionId T9, the result is the host followed by
        // Terminal/default.aspx?merchantId=M1&transactionId=T9. Both values are appended as they
        // are, without URL encoding.
        final String url = StringBuilders.newStringBuilder(baseUrl).append("Terminal/default.aspx?merchantId=")
                .append(this.merchantInfo.merchantId)
                .append("&transactionId=")
                .append(transaction.transactionId).toString();
        loadPage(url, true);
    }

    /**
     * Wraps the process error in PaytrailErrorWrapper.WebViewFailure and pairs it with an
     * unsuccessful PaymentResult for the given code. The error callbacks below use it.
     */
    public final void finishWithError(ProcessErrorWrapper errorWrapper, PaymentErrorCode paymentErrorCode) {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, new PaytrailErrorWrapper.WebViewFailure(errorWrapper)), new PaymentResult(false, new PiaError(paymentErrorCode)));
    }

    /**
     * Display the Paytrail editor in an overlay view instead of a full screen WebView
     */
    @Override
    public boolean isOverlayShown(){
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        // Only merchantInfo is saved, so transactionInfo has to come again from the intent extras
        // when the activity is recreated.
        outstate.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onStop() {
        super.onStop();

        ((WebViewManager) webViewManager).resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        webViewManager = null;
    }

    @Override
    public void openExternalUrl(String url) {
        // no external links are opened from this screen
    }

    @Override
    public void onTerminalUrlReached(@NonNull String responseCode, String responseText) {
        finishWithError(new ProcessErrorWrapper.TerminalValidation(responseCode, responseText), PaymentErrorCode.TERMINAL_VALIDATION_ERROR);
    }

    @Override
    public void onPaymentError(String errorLog, PiaError error) {
        // The result always carries UNKNOWN_TERMINAL_ERROR; the error log travels inside the
        // process error.
        finishWithError(new ProcessErrorWrapper.UnknownTerminalError(errorLog), PaymentErrorCode.UNKNOWN_TERMINAL_ERROR);
    }

    @Override
    public void onUnhandledUrl(String url) {
        // An unhandled URL is reported as TRANSACTION_INFO_NULL, with the URL kept in the process
        // error.
        finishWithError(new ProcessErrorWrapper.TransactionInfoNull(url), PaymentErrorCode.TRANSACTION_INFO_NULL);
    }

    @Override
    public void onUnidentifiedRedirect(String url, PiaError error) {
        finishWithError(new ProcessErrorWrapper.UnidentifiedRedirect(url), PaymentErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
    }

    @Override
    public void onPaymentSuccess() {
        finishWithResult(new ProcessResult.Success(launcherInput), new PaymentResult(true));
    }

    @Override
    public void onPaymentCancelled() {
        // Cancellation carries a fixed reason text and an unsuccessful PaymentResult without an
        // error.
        finishWithResult(new ProcessResult.Cancellation(launcherInput, "User cancelled"), new PaymentResult(false));
    }


}
