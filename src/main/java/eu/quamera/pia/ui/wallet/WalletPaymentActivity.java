/*
 * Runs a wallet-app payment. onCreate wires a WalletPresenter to a PaymentInteractor, with the
 * presenter set as the interactor's callback. It then checks that the wallet app for the SDK's
 * current entry mode is installed and, if so, starts the interactor's RequestTask on a new thread.
 * The view methods openWalletApp and openWalletUrl hand control to an external app through an
 * ACTION_VIEW intent. The return trip arrives as a new intent, which onNewIntent turns into a
 * PaymentResult. The exits shown all go through finishWithResult, which stores the result under a
 * fixed extra key and finishes.
 */
package eu.quamera.pia.ui.wallet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;
import android.view.WindowManager;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;
import base.FormCallbacks;
import base.View2;

import config.ApiEnvironment;
import config.EntryMode;

import dk.brarono.okarrivalkit.R;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;

import eu.quamera.pia.PiaSDK;

import interactor.PaymentInteractor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import model.MerchantInfo;
import model.PaymentResult;

import walletflow.CreditAgreementPaymentMethodListBindingBase;
import walletflow.PaymentPresenter;
import walletflow.WalletPresenter;

/**
 * An activity which is launched when Pia is requested to start payment via a wallet
 * app (Swish or Vipps) installed on the user device.
 */
@Deprecated
public class WalletPaymentActivity extends BaseActivity implements CreditAgreementPaymentMethodListBindingBase {

    /**
     * Bundle key for merchantInfo. It is written in onSaveInstanceState and read in restoreState,
     * from either saved state or the launching intent's extras.
     */
    private static final String BUNDLE_MERCHANT_INFO = "BUNDLE_MERCHANT_INFO";


    /**
     * Stays null until restoreState finds the key, and is saved as it is, possibly null, when
     * state is saved.
     */
    public MerchantInfo merchantInfo;
    /**
     * Holds the WalletPresenter built in onCreate; getFormCallbacks returns it, so it is null if
     * requested before onCreate.
     */
    public PaymentPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, so this call has to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // FLAG_SECURE keeps the payment screen out of screenshots and non-secure displays, and
        // FLAG_FULLSCREEN hides the status bar. Passing the same value as the mask sets both flags
        // without touching the others.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_wallet_payment);
        // The presenter is built around this activity. restoreState runs only when the presenter's
        // view is non-null, filling merchantInfo from savedInstanceState or, on a first start,
        // from the intent extras.
        WalletPresenter walletPresenter = new WalletPresenter(this);
        presenter = walletPresenter;
        CreditAgreementPaymentMethodListBindingBase view = walletPresenter.view;
        if (view != null) {
            view.restoreState(savedInstanceState);
        }
        // Presenter and interactor reference each other: requests go out through the presenter's
        // interactor field, and replies come back through the interactor's callback field.
        PaymentInteractor interactor = new PaymentInteractor();
        walletPresenter.interactor = interactor;
        interactor.callback = walletPresenter;

        WalletPresenter currentPresenter = (WalletPresenter) presenter;
        View2 currentView = currentPresenter.view;
        if (currentView != null) {
            currentView.initView();
            // start the request only when the wallet app of the selected method is installed
            if (PiaSDK.a().b == EntryMode.PAY_WITH_SWISH && currentPresenter.view.isSwishInstalled()
                    || PiaSDK.a().b == EntryMode.PAY_WITH_VIPPS && currentPresenter.view.isVippsInstalled()) {
                // Reached only when the entry mode matches one wallet and that wallet's package is
                // found; any other entry mode, or a missing app, finishes with
                // WALLET_APP_NOT_FOUND.
                PaymentInteractor currentInteractor = (PaymentInteractor) currentPresenter.interactor;
                PaymentInteractor.RequestTask task = currentInteractor.new RequestTask(Boolean.FALSE, null);
                // The request runs on a plain new thread, so its outcome reaches the presenter
                // through interactor.callback, not on this call's stack.
                new Thread(task).start();
            } else {
                PaymentResult result = new PaymentResult(false, new PiaError(PaymentErrorCode.WALLET_APP_NOT_FOUND));
                currentPresenter.view.finishWithResult(result);
            }
        }
    }

    /**
     * Called when the activity is reopened with a return intent. For the Vipps entry mode, the
     * data URI's status parameter decides the result, and an intent without data leaves the
     * activity open. For the Swish entry mode, any new intent counts as success.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // handle the callback URI of Vipps
        if(intent != null && PiaSDK.a().b==EntryMode.PAY_WITH_VIPPS) {
            Uri uri = intent.getData();
            if(uri != null){
                try {
                    // The whole URI is URL-decoded first, so an encoded query string is parsed as
                    // ordinary parameters.
                    String url = URLDecoder.decode(uri.toString(), "UTF-8");
                    String status = Uri.parse(url).getQueryParameter("status");

                    PaymentResult result;
                    // Only a status equal to this exact string is success. Any other value is
                    // parsed as an integer and carried as the VIPPS_ERROR detail. A missing or
                    // non-numeric status makes Integer.valueOf throw NumberFormatException, which
                    // ends as REQUEST_FAILED below.
                    if("100".equals(status)){
                        result = new PaymentResult(true);
                    }else{
                        PiaError error = new PiaError(PaymentErrorCode.VIPPS_ERROR, Integer.valueOf(status));
                        result = new PaymentResult(false, error);
                    }
                    finishWithResult(result);
                } catch (UnsupportedEncodingException | NumberFormatException e) {
                    finishWithResult(new PaymentResult(false, new PiaError(PaymentErrorCode.REQUEST_FAILED)));
                }
            }
        }else if(PiaSDK.a().b == EntryMode.PAY_WITH_SWISH){
            finishWithResult(new PaymentResult(true));
        }
        // super runs after finishWithResult, so the result is already set when the base class
        // handles the intent.
        super.onNewIntent(intent);
    }

    @Override
    public void openWalletApp(String deepLinkUrl) {
        // Any exception while starting the view intent, such as no app handling the link, finishes
        // with WALLET_APP_NOT_FOUND instead of propagating.
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(deepLinkUrl));
            startActivity(viewIntent);
        } catch (Exception e) {
            finishWithResult(new PaymentResult(false, new PiaError(PaymentErrorCode.WALLET_APP_NOT_FOUND)));
        }
    }

    @Override
    public void openWalletUrl(String fullUrl) {
        // Same launch and failure handling as openWalletApp, applied to a full URL.
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(fullUrl));
            startActivity(viewIntent);
        } catch (Exception e) {
            finishWithResult(new PaymentResult(false, new PiaError(PaymentErrorCode.WALLET_APP_NOT_FOUND)));
        }
    }

    @Override
    public boolean isSwishInstalled() {
        boolean isInstalled;
        try {
            getPackageManager().getPackageInfo("se.bankgirot.swish", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    @Override
    public boolean isVippsInstalled() {
        boolean isInstalled;
        try {
            // ApiEnvironment.testMode chooses which of the two package names is looked up, so only
            // one build of the app counts as installed in each mode.
            if (ApiEnvironment.testMode) {
                getPackageManager().getPackageInfo("no.dnb.vipps.mt", 0);
            }
            else{
                getPackageManager().getPackageInfo("no.dnb.vipps", 0);
            }
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    @Override
    public FormCallbacks getFormCallbacks() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate){
        // Saving merchantInfo lets restoreState read it back from savedInstanceState after the
        // activity is recreated.
        outstate.putParcelable(BUNDLE_MERCHANT_INFO, merchantInfo);
        super.onSaveInstanceState(outstate);
    }

    /**
     * Handle the data passed to the activity when it is created and restore the activity state
     * @param savedInstanceState bundle containing the merchant data
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Saved state wins over intent extras, which are read only when savedInstanceState is
        // null. If neither bundle has the key, merchantInfo keeps its current value.
        Bundle bundle = savedInstanceState;
        if(bundle == null) {
            bundle = getIntent().getExtras();
        }
        if(bundle != null){
            if(bundle.containsKey(BUNDLE_MERCHANT_INFO)) {
                merchantInfo = bundle.getParcelable(BUNDLE_MERCHANT_INFO);
            }
        }
    }

    /**
     * Put the result into a result intent
     * @param result the {@link PaymentResult} containing success/error data
     */
    @Override
    public void finishWithResult(PaymentResult result) {
        // The result is stored under BUNDLE_COMPLETE_RESULT with RESULT_OK for failures as well,
        // so callers must read success from the PaymentResult itself.
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_COMPLETE_RESULT", (Parcelable) result);
        setResult(RESULT_OK, intent);
        finish();
    }

}
