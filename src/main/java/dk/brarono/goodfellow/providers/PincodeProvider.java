package dk.brarono.goodfellow.providers;

/**
 * Asks the user for a pincode and shows how its validation goes.
 */
public interface PincodeProvider {

    enum ValidatingState {
        VALIDATING_PIN,
        POST_VALIDATING
    }

    interface OnPincodeListener {
        void onPincode(String pincode);
    }

    interface OnCancelledListener {
        void onCancelled();
    }

    void close();

    void getPincode(String prompt, OnPincodeListener onPincodeListener, OnCancelledListener onCancelledListener);

    void pincodeFailed(String message);

    void setFingerprintEnabled(boolean enabled);

    void validating(ValidatingState state);
}
