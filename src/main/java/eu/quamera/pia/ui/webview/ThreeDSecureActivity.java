/*
 * Runs 3D Secure authentication by loading an HTML page into the base web view as base64 data. The
 * page comes from the intent extras, or from saved state, under bundle_html. onCreate builds a
 * ThreeDSecurePresenter with this activity as its view and finishes at once with
 * THREE_D_SECURE_PAGE_NOT_FOUND when the HTML is missing or empty. Otherwise it hides the progress
 * indicator and loads the page. openExternalUrl sends links to one fixed external app, or to its
 * store page, with an error dialog as a last resort. Each outcome ends in finishWithResult, which
 * returns a ProcessResult and a PaymentResult under the IntentKey names.
 */
package eu.quamera.pia.ui.webview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import base.DialogClickListener;

import dk.brarono.okarrivalkit.R;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;

import eu.quamera.pia.ProcessResult;

import failure.ProcessErrorWrapper;
import failure.ThreeDSecureErrorWrapper;

import app.payment.launcher.PaymentInputModel;

import logging.Logger;

import model.PaymentResult;

import payment.webview.BaseWebViewActivity;

import theme.UiCustomization;

import app.webview.WebViewManager;

import webflow.ErrorDialogHelper;
import webflow.ThreeDSecurePresenter;
import webflow.ThreeDSecureView;

/**
 * An activity for running 3D Secure authentication.
 * The web page is loaded from an HTML string which is passed in the arguments.
 */
public class ThreeDSecureActivity extends BaseWebViewActivity implements ThreeDSecureView {

    /**
     * Set in onCreate from the bundle and saved under bundle_html, so a recreated activity can
     * load the page again.
     */
    public String html;
    /**
     * Assigned in onCreate; its view is cleared in onStop and the reference itself is dropped in
     * onDestroy.
     */
    public ThreeDSecurePresenter presenter3;

    @Override
    public void openExternalUrl(@Nullable String url) {
        // check if BankID is installed
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.bankid.bus");
        if(intent != null) { // installed app
            // intent == null when the package is not installed
            int level = Logger.level;
            if(url == null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.bankid.bus");
                intent.setData(Uri.parse(url));
            }
            startActivity(intent);
        }
        else {
            int level = Logger.level;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.bankid.bus"));
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException ex){
                int errorLevel = Logger.level;
                String title = getString(R.string.pia_error_title);
                String message = getString(R.string.pia_bank_id_error_open);
                String buttonText = getString(R.string.pia_alert_ok_action);
                ErrorDialogHelper dialogHelper = new ErrorDialogHelper();
                try {
                    // Dialog building and showing sit in their own try block, so any failure there
                    // is swallowed and the activity carries on unchanged.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(buttonText, new DialogClickListener(dialogHelper));
                    Dialog dialog = builder.create();
                    dialog.show();
                    // apply the custom font to the dialog texts
                    if (dialog.getWindow() != null && UiCustomization.instance.fontTypeface != null) {
                        ((TextView) dialog.getWindow().findViewById(android.R.id.title)).setTypeface(UiCustomization.instance.fontTypeface);
                        ((TextView) dialog.getWindow().findViewById(android.R.id.message)).setTypeface(UiCustomization.instance.fontTypeface);
                        ((Button) dialog.getWindow().findViewById(android.R.id.button1)).setTypeface(UiCustomization.instance.fontTypeface);
                        ((Button) dialog.getWindow().findViewById(android.R.id.button2)).setTypeface(UiCustomization.instance.fontTypeface);
                    }
                } catch (Exception e) {
                    // ignore failures while showing the dialog
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PaymentInputModel paymentInput = (PaymentInputModel) launcherInput;
        // This activity becomes the presenter's view. The rest of onCreate reads the view back
        // from the presenter and skips its steps when that view is null.
        ThreeDSecurePresenter threeDSecurePresenter = presenter3 = new ThreeDSecurePresenter((ThreeDSecureView) this);

        Bundle bundle = savedInstanceState;
        // Intent extras replace saved state whenever they exist, so bundle_html from the launching
        // intent wins over the saved copy.
        if(getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        ThreeDSecureView view = threeDSecurePresenter.view;
        if (view != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) view;
            if (bundle != null && bundle.containsKey("bundle_html")) {
                activity.html = bundle.getString("bundle_html");
            }
            String pageHtml = activity.html;
            if (pageHtml == null || pageHtml.isEmpty()) {
                // Finishes with a MissingHtml failure and a PaymentResult holding
                // THREE_D_SECURE_PAGE_NOT_FOUND and a message. The return keeps the load step
                // below from running without a page.
                activity.finishWithResult(new ProcessResult.Failure<>(activity.launcherInput, new ThreeDSecureErrorWrapper.MissingHtml(activity.html)),
                        new PaymentResult(false,
                        new PiaError(PaymentErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND,
                        "The HTML string for loading the 3D Secure webpage is null or empty")));
                return;
            }
        }
        ThreeDSecureView loadView = presenter3.view;
        if (loadView != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) loadView;
            String pageHtml = activity.html;
            ((WebViewManager) activity.webViewManager).setProgressVisible(false);
            // The markup is base64-encoded without padding and loaded with the base64 encoding
            // flag, so characters such as # or % are not read as URL syntax by loadData. getBytes
            // uses the platform default charset.
            String encoded = Base64.encodeToString(pageHtml.getBytes(), Base64.NO_PADDING);
            activity.webView.loadData(encoded, "text/html", "base64");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Presenter code that checks view for null then no longer reaches the stopped activity.
        presenter3.view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter3 = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Saving the markup lets onCreate reload the page after recreation when the intent carries
        // no extras.
        outState.putString("bundle_html", html);
        super.onSaveInstanceState(outState);
    }

    /**
     * Set result of the flow (Success, Error or Cancelled) and finish the SDK activity.
     * @param processResult ProcessResult instance used in SDK flow for processing terminal url and fragment
     */
    @Override
    public void finishWithResult(@NonNull ProcessResult processResult, PaymentResult result) {
        // Both results are stored under the IntentKey names, so callers read them with name(). The
        // result code is 1 for every outcome, success included, so callers must tell outcomes
        // apart by the stored results.
        final Intent intentStore = new Intent();
        intentStore.putExtra(IntentKey.PROCESS_RESULT_INTENT_KEY.name(), processResult);
        intentStore.putExtra(IntentKey.PIA_RESULT_INTENT_KEY.name(), (Parcelable) result);
        setResult(1, intentStore);

        finish();
    }

    /**
     * The bound accepts only wrappers that are also Parcelable. The error callbacks first wrap
     * their process error in ThreeDSecureErrorWrapper.WebViewFailure, which satisfies it.
     */
    public final <T extends ThreeDSecureErrorWrapper & Parcelable> void finishWithError(T errorWrapper, PaymentErrorCode paymentErrorCode) {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, errorWrapper), new PaymentResult(false, new PiaError(paymentErrorCode)));
    }

    /**
     * Display the 3D Secure page in an overlay view instead of a full screen WebView.
     */
    @Override
    public boolean isOverlayShown(){ return true;}

    @Override
    public void onPaymentError(String errorLog, PiaError error) {
        // The passed PiaError is not carried over; the result holds UNKNOWN_TERMINAL_ERROR, and
        // the error log travels inside the process error.
        finishWithError(new ThreeDSecureErrorWrapper.WebViewFailure(new ProcessErrorWrapper.UnknownTerminalError(errorLog)), PaymentErrorCode.UNKNOWN_TERMINAL_ERROR);
    }

    @Override
    public void onTerminalUrlReached(@NonNull String responseCode, String responseText){
        finishWithError(new ThreeDSecureErrorWrapper.WebViewFailure(new ProcessErrorWrapper.TerminalValidation(responseCode, responseText)), PaymentErrorCode.TERMINAL_VALIDATION_ERROR);
    }

    @Override
    public void onUnidentifiedRedirect(String url, PiaError error) {
        finishWithError(new ThreeDSecureErrorWrapper.WebViewFailure(new ProcessErrorWrapper.UnidentifiedRedirect(url)), PaymentErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
    }

    @Override
    public void onPaymentSuccess() {
        // Success and cancellation skip finishWithError and build their ProcessResult directly
        // from launcherInput.
        finishWithResult(new ProcessResult.Success(this.launcherInput), new PaymentResult(true));
    }

    @Override
    public void onPaymentCancelled() {
        finishWithResult(new ProcessResult.Cancellation(this.launcherInput, "User cancelled"), new PaymentResult(false));
    }

    @Override
    public void onUnhandledUrl(@Nullable String url) {
        // An unhandled URL is reported as TRANSACTION_INFO_NULL, with the URL kept in the wrapped
        // process error.
        finishWithError(new ThreeDSecureErrorWrapper.WebViewFailure(new ProcessErrorWrapper.TransactionInfoNull(url)), PaymentErrorCode.TRANSACTION_INFO_NULL);
    }

    /**
     * Key names used in the Intent for storing the activity result data
     */
    public enum IntentKey {
        PIA_RESULT_INTENT_KEY, // stores the PiaSDK result in an Intent that can be passed back to the caller
        PROCESS_RESULT_INTENT_KEY // stores the ProcessResult in an Intent that can be passed back to the caller
    }
}
