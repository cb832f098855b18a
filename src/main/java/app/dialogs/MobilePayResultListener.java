/*
 * Turns the activity result of a payment request into a call on the success or failure callback.
 * The listener unregisters itself on the first result it sees, so it handles at most one result. A
 * success counts only when the returned order ID matches MobilePayConfig's pendingOrderId, which
 * is cleared after any result for request code 1888.
 */
package app.dialogs;

import android.content.Intent;

import app.mobilepay.MobilePayConfig;
import app.util.date.ObserverKey;

import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayPaymentFailureCallback;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayPaymentSuccessCallback;
import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import java.math.BigDecimal;

public final class MobilePayResultListener implements BaseActivity.ActivityResultListener {
    public final BaseActivity activity;
    public final ObserverKey observerKey;
    public final MobilePayFacade owner;
    public final MobilePayPaymentSuccessCallback successListener;
    public final MobilePayPaymentFailureCallback failureListener;

    @Override
    public final void onActivityResult2(int requestCode, int resultCode, Intent intent) {
        // Removal happens before the request code is checked, so a result for any other request
        // also detaches this listener.
        activity.removeOnActivityResultListener(observerKey);
        if (requestCode == 1888) {
            MobilePayConfig mobilePay = MobilePayConfig.getInstance();
            // -1 is Activity.RESULT_OK. A null intent with this code produces no callback, but the
            // pending order is still cleared.
            if (resultCode == -1) {
                if (intent != null) {
                    String orderId = intent.getStringExtra("orderid");
                    String transactionId = intent.getStringExtra("transactionid");
                    intent.getStringExtra("signature");
                    // The amount extra is parsed from a decimal string. The signature extra is
                    // read but not used.
                    BigDecimal amount = new BigDecimal(intent.getStringExtra("amount"));
                    if (orderId.equals(mobilePay.pendingOrderId)) {
                        successListener.onSuccess(orderId, transactionId, amount);
                    } else {
                        failureListener.onFailure(orderId, 9, "Order ID has changed.");
                    }
                }
            } else if (resultCode == 0 && intent != null) {
                String orderId = intent.getStringExtra("orderid");
                String errorMessage = intent.getStringExtra("errmessage");
                int errorCode = intent.getIntExtra("errcode", 0);
                if (errorMessage == null && errorCode == 0) {
                    failureListener.onCancelled();
                } else {
                    failureListener.onFailure(orderId, errorCode, errorMessage);
                }
            } else {
                failureListener.onCancelled();
            }
            // Cleared so a later result cannot match this order again.
            mobilePay.pendingOrderId = null;
        }
    }

    public MobilePayResultListener(BaseActivity baseActivity, ObserverKey observerKey, MobilePayFacade mobilePayFacade, MobilePayPaymentSuccessCallback mobilePayPaymentSuccessCallback, MobilePayPaymentFailureCallback mobilePayPaymentFailureCallback) {
        activity = baseActivity;
        this.observerKey = observerKey;
        owner = mobilePayFacade;
        successListener = mobilePayPaymentSuccessCallback;
        failureListener = mobilePayPaymentFailureCallback;
    }
}
