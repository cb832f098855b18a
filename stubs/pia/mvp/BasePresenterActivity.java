// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the base of its payment screens, which hands a screen's outcome back to the merchant app.
package mvp;

import android.content.Intent;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import eu.quamera.pia.ProcessResult;
import model.PaymentResult;

public abstract class BasePresenterActivity extends AppCompatActivity {

    /** The result's extras: the flow's outcome and the payment's result. */
    public static final String PROCESS_RESULT = "PROCESS_RESULT_INTENT_KEY";
    public static final String PAYMENT_RESULT = "PIA_RESULT_INTENT_KEY";

    /** What the merchant app started the screen with; null when it started it without one. */
    public Object launcherInput;

    /** The screen's web presenter, kept once the screen has made it. */
    public Object webViewManager;

    /** The provider's address at which the payment's page ends. */
    public String terminalUrl;

    /** Whether the screen waits for the payment to be registered. */
    public boolean loading;

    public abstract FormCallbacks getPresenter();

    @Override
    public void onStart() {
        super.onStart();
        if (webViewManager == null) {
            webViewManager = getPresenter();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Hands the outcome back to the merchant app and closes the screen. */
    public void finishWithResult(ProcessResult processResult, PaymentResult result) {
        Intent data = new Intent();
        data.putExtra(PROCESS_RESULT, processResult);
        data.putExtra(PAYMENT_RESULT, (Parcelable) result);
        setResult(RESULT_OK, data);
        finish();
    }
}
