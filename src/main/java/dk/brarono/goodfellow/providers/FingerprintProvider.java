package dk.brarono.goodfellow.providers;

/**
 * Shows the user how a fingerprint authentication goes.
 */
public interface FingerprintProvider {

    void fingerprintAuthenticationError(int errorCode, CharSequence errString);

    void fingerprintAuthenticationHelp(int helpCode, CharSequence helpString);

    void fingerprintFailed(String errorMessage, boolean wait);

    void fingerprintSucceeded();

    void fingerprintUnrecognized();
}
