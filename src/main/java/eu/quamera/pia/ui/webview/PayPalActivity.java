/*
 * Runs a payment in the base web view. onCreate takes the launcher input from the base activity,
 * builds a PayPalPresenter with this activity as its view and requires merchant data from the
 * intent extras. It then wires a PaymentInteractor with the presenter as callback, together with a
 * main-looper handler and a timeout task, shows loading and starts the request on a new thread.
 * The callback methods map each web-view outcome to a ProcessResult paired with a PaymentResult.
 * onStop detaches the view from the presenter, and onDestroy drops the presenter.
 */
package eu.quamera.pia.ui.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import dk.brarono.okarrivalkit.R;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;

import eu.quamera.pia.ProcessResult;

import failure.PayPalErrorWrapper;
import failure.ProcessErrorWrapper;

import interactor.PaymentInteractor;

import app.payment.launcher.PayPalLauncherInput;

import model.MerchantInfo;
import model.PaymentResult;

import payment.webview.BaseWebViewActivity;

import webflow.PayPalPresenter;
import webflow.PayPalPresenterContract;
import webflow.PayPalView;

public class PayPalActivity extends BaseWebViewActivity implements PayPalView {
    public static final int NO_RESULT_CODE = 0;
    /**
     * Required: onCreate reads it from the intent extras and throws IllegalArgumentException when
     * it is absent.
     */
    public MerchantInfo merchantInfo;
    public PayPalPresenterContract presenter2;
    public PayPalLauncherInput transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launcherInput is filled by the base activity's onCreate, so super must run first; the
        // cast requires a PayPalLauncherInput.
        PayPalLauncherInput input = this.transaction = (PayPalLauncherInput) launcherInput;
        PayPalPresenter payPalPresenter = new PayPalPresenter(this, input);
        presenter2 = payPalPresenter;
        if (savedInstanceState == null) {
            getIntent().getExtras();
        }
        PayPalView view = payPalPresenter.view;
        if (view != null) {
            PayPalActivity activity = (PayPalActivity) view;
            // Each step is null-checked, so a missing intent, missing extras or missing key all
            // fall through to the mandatory check below. That check throws with the localized
            // message.
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null
                    && activity.getIntent().getExtras().containsKey("BUNDLE_MERCHANT_INFO")) {
                activity.merchantInfo = activity.getIntent().getExtras().getParcelable("BUNDLE_MERCHANT_INFO");
            }
            // merchant data is mandatory
            if (activity.merchantInfo == null) {
                throw new IllegalArgumentException(activity.getString(R.string.pia_error_msg_missing_required_data_merchant));
            }
        }
        payPalPresenter.interactor = new PaymentInteractor();
        // The handler is bound to the main looper, so tasks posted to it, such as the timeout
        // task, run on the main thread.
        payPalPresenter.handler = new Handler(Looper.getMainLooper());
        payPalPresenter.timeoutTask = payPalPresenter.new TimeoutTask();
        ((PaymentInteractor) payPalPresenter.interactor).callback = payPalPresenter;

        PayPalPresenterContract currentPresenter = this.presenter2;
        PayPalLauncherInput currentInput = this.transaction;
        PayPalPresenter castPresenter = (PayPalPresenter) currentPresenter;
        PayPalView currentView = castPresenter.view;
        if (currentView != null) {
            ((PayPalActivity) currentView).setLoading(true);
            PaymentInteractor interactor = (PaymentInteractor) castPresenter.interactor;
            PaymentInteractor.RequestTask task = interactor.new RequestTask(currentInput);
            new Thread(task).start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PayPalPresenter) presenter2).view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter2 = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        outstate.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        super.onSaveInstanceState(outstate);
    }

    /**
     * Wraps the process error as a web-view failure for the ProcessResult and pairs it with an
     * unsuccessful PaymentResult carrying the given code. The error callbacks below route through
     * here.
     */
    public final void finishWithError(ProcessErrorWrapper errorWrapper, PaymentErrorCode paymentErrorCode) {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, new PayPalErrorWrapper.WebViewFailure(errorWrapper)), new PaymentResult(false, new PiaError(paymentErrorCode)));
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
    public boolean isOverlayShown() {
        return false;
    }

    @Override
    public void onPaymentSuccess() {
        finishWithResult(new ProcessResult.Success(launcherInput), new PaymentResult(true));
    }

    @Override
    public void onPaymentCancelled() {
        // Cancellation carries a fixed reason text and an unsuccessful PaymentResult with no error
        // attached.
        finishWithResult(new ProcessResult.Cancellation(launcherInput, "User cancelled"), new PaymentResult(false));
    }

    @Override
    public void onPaymentError(String errorLog, PiaError error) {
        // The result always carries UNKNOWN_TERMINAL_ERROR, with the error log held inside the
        // process error.
        finishWithError(new ProcessErrorWrapper.UnknownTerminalError(errorLog), PaymentErrorCode.UNKNOWN_TERMINAL_ERROR);
    }

    @Override
    public void onUnhandledUrl(String url) {
        finishWithError(new ProcessErrorWrapper.TransactionInfoNull(url), PaymentErrorCode.TRANSACTION_INFO_NULL);
    }

    @Override
    public void onUnidentifiedRedirect(String url, PiaError error) {
        finishWithError(new ProcessErrorWrapper.UnidentifiedRedirect(url), PaymentErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
    }
}
