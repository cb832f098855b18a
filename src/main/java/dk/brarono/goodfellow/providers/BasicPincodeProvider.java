/*
 * Adapts a PincodeView to the pincode and fingerprint provider callbacks: getPincode shows the
 * view's content, resets it, sets the prompt and forwards each entered pincode to the caller's
 * listener. A failed pincode shows its message and resets the view; a failed fingerprint shows its
 * message and passes a fingerprint error carrying the wait flag. Both validating states switch the
 * view to loading, while close and the other fingerprint callbacks leave it unchanged.
 */
package dk.brarono.goodfellow.providers;

import dk.brarono.goodfellow.view.FingerprintStateView;
import dk.brarono.goodfellow.view.PincodeView;

/**
 * Pincode entry view without animation
 * Typically used by the full screen pincode provider
 */
public class BasicPincodeProvider implements PincodeProvider, FingerprintProvider {

    /**
     * The single view every callback acts on; set once in the constructor.
     */
    private PincodeView pincodeView;

    public BasicPincodeProvider(PincodeView pincodeView) {
        this.pincodeView = pincodeView;
    }

    @Override
    public void close() {

    }

    @Override
    public void fingerprintAuthenticationError(int errorCode, CharSequence errString) {

    }

    @Override
    public void fingerprintAuthenticationHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void fingerprintFailed(String errorMessage, boolean wait) {
        pincodeView.notify(errorMessage);
        pincodeView.notifyFingerprintError(
                new FingerprintStateView.FingerprintError(errorMessage, wait));
    }

    @Override
    public void fingerprintSucceeded() {

    }

    @Override
    public void fingerprintUnrecognized() {

    }

    @Override
    public void getPincode(String prompt, final OnPincodeListener onPincodeListener,
            final OnCancelledListener onCancelledListener) {
        pincodeView.showContent();
        // Reset runs on every request, after the content is shown and before the new prompt text
        // is set.
        pincodeView.reset();
        pincodeView.setDefaultText(prompt);
        // The view's listener only relays the entered string; the cancel listener passed to this
        // method is not used here.
        pincodeView.setOnPincode(new PincodeView.OnPincodeListener() {
            @Override
            public void onPincode(String pincode) {
                onPincodeListener.onPincode(pincode);
            }
        });
    }

    @Override
    public void pincodeFailed(String message) {
        // The message is shown before the reset, so the user sees why the entry was rejected.
        pincodeView.notify(message);
        pincodeView.reset();
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        pincodeView.setShowFingerprint(enabled);
    }

    @Override
    public void validating(ValidatingState state) {
        // Both states lead to the same loading display; any other state leaves the view as it is,
        // and a null state throws a NullPointerException in the switch.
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
