/*
 * Overlays a full-screen pincode view on an activity's content and hands pincode entry and
 * fingerprint failure and success to a BasicPincodeProvider built around the overlay's inner
 * pincode view. The constructor attaches the overlay once, invisible and not clickable. getPincode
 * shows it, fading it in once it is laid out, hides the soft keyboard and wires the close button.
 * close fades it out and hides it when the fade ends. Visibility, alpha and the overlay's animator
 * are shared between getPincode and close, which is why getPincode cancels any running fade before
 * checking visibility.
 */
package dk.brarono.goodfellow.providers;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import dk.brarono.goodfellow.view.PincodeFullScreenView;

/**
 * Pincode provider which overlays a full screen view on the activity
 * and delegates the pincode entry to BasicPincodeProvider
 */
public class FullScreenPincodeProvider implements PincodeProvider, FingerprintProvider {

    /**
     * The overlay, created for and attached to the activity window in the constructor.
     */
    private final PincodeFullScreenView pincodeView;
    /**
     * Delegate driving the overlay's inner pincode view, so both providers act on the same entry
     * widget.
     */
    private final BasicPincodeProvider basicPincodeProvider;

    /**
     * Hides the keyboard only when the input method is accepting text and a view has focus; that
     * view's window token names the window, and flag 0 asks for no special hiding behaviour.
     */
    private void hideSoftKeyBoard(Activity activity) {

        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (imm.isAcceptingText() && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    public FullScreenPincodeProvider(Activity activity) {
        pincodeView = new PincodeFullScreenView(activity);
        // MATCH_PARENT in both directions makes the overlay cover the whole content area, on top
        // of the views already there.
        activity.getWindow().addContentView(pincodeView,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));

        // Starts hidden and not clickable so the activity underneath receives touches until a
        // pincode is requested.
        pincodeView.setVisibility(View.INVISIBLE);
        pincodeView.setClickable(false);

        basicPincodeProvider = new BasicPincodeProvider(pincodeView.getPincodeView());
    }

    @Override
    public void close() {
        // The view stays VISIBLE while it fades and becomes INVISIBLE only when the fade ends. A
        // getPincode call during the fade stops the fade and shows the view again.
        pincodeView.animate()
                .alpha(0.f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pincodeView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        // The delegate is closed at once, while the overlay's fade carries on.
        basicPincodeProvider.close();
    }

    @Override
    public void fingerprintAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void fingerprintAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void fingerprintFailed(String errorMessage, boolean wait) {
        // Fingerprint failures go to the delegate, which reports them on the shared inner pincode
        // view.
        basicPincodeProvider.fingerprintFailed(errorMessage, wait);
    }

    @Override
    public void fingerprintSucceeded() {
        basicPincodeProvider.fingerprintSucceeded();
    }

    @Override
    public void fingerprintUnrecognized() {

    }

    @Override
    public void getPincode(String text, PincodeProvider.OnPincodeListener onPincodeListener,
            final OnCancelledListener onCancelledListener) {

        // Called before the visibility check, so the content is shown even when the overlay is
        // already fully visible.
        pincodeView.showContent();

        // Stop a running fade without its listener, so a fade-out cannot hide the view later
        pincodeView.animate().setListener(null).cancel();

        // Only show if the pincode view is in a "closed" or partly faded state
        if (pincodeView.getVisibility() == View.INVISIBLE || pincodeView.getAlpha() < 1.f) {

            // A laid-out overlay fades from transparent to opaque; one not yet laid out, for
            // example right after construction, is shown at full opacity without animating.
            if (pincodeView.isLaidOut()) {
                pincodeView.setAlpha(0.f);
                pincodeView.setVisibility(View.VISIBLE);
                pincodeView.setClickable(true);
                // setListener(null) keeps close's end listener from firing after this fade-in and
                // hiding the overlay.
                pincodeView.animate().alpha(1.f)
                        .setListener(null)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
            } else {

                pincodeView.setAlpha(1.f);
                pincodeView.setClickable(true);
                pincodeView.setVisibility(View.VISIBLE);

            }

            // Hide the soft keyboard if it's visible
            hideSoftKeyBoard((Activity)pincodeView.getContext());

        }

        // Runs on every call, visible or not, so the prompt and pincode listener are refreshed
        // each time.
        basicPincodeProvider.getPincode(text, onPincodeListener, onCancelledListener);
        // Set again on each call so the close button uses this call's cancel listener; it starts
        // the fade-out before reporting the cancellation.
        pincodeView.setOnClickClose(new PincodeFullScreenView.OnClickCloseListener() {
            @Override
            public void onClickClose() {
                FullScreenPincodeProvider.this.close();
                onCancelledListener.onCancelled();
            }
        });

    }

    @Override
    public void pincodeFailed(String message) {
        basicPincodeProvider.pincodeFailed(message);
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        basicPincodeProvider.setFingerprintEnabled(enabled);
    }

    @Override
    public void validating(ValidatingState state) {
        // Loading is shown on the full-screen view itself rather than through the delegate; any
        // other state changes nothing.
        switch (state) {
            case VALIDATING_PIN:
                pincodeView.showLoading();
                break;
            case POST_VALIDATING:
                pincodeView.showLoading();
                break;
        }
    }
}
