/*
 * Turns the exception held at construction into an ErrorMessage and hands it to the promise when
 * perform() runs. An error that carries its own non-empty text is shown with that text. Otherwise
 * the subtype of APIDictionaryComponentError picks a fixed text or a dial error, and every other
 * case falls back to a generic can't-connect message. The error must implement ErrorMessaging, and
 * also Handleable when it carries text, because perform() casts it to both. Each path through
 * perform() ends in a single returnValue call.
 */
package app.carderror;

import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageType;
import app.errorhandling.ErrorMessaging;
import app.errorhandling.Handleable;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import torsaria.HTTP.APIDictionaryComponentInterface;

/**
 * Builds the message for an error: its own text with the code, or a text by the error's type
 * (moved out of app.fake.TaskRunner, where it was the case of task type 19).
 */
public final class PurchaseErrorTask implements Performer {
    public final Exception error;
    public final Promise promise;

    public PurchaseErrorTask(Exception error, Promise promise) {
        this.error = error;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // message holds the fixed text chosen for a connection or SSL error. found copies it only
        // when one of those branches ran, so the last step can tell a chosen text from no match.
        String message = null;
        String found = null;
        Exception holderError = this.error;
        Promise promise = this.promise;
        // Both checks throw if either field is null, and they run before any cast is tried.
        Intrinsics.checkNotNullParameter(holderError, "$error");
        Intrinsics.checkNotNullParameter(promise, "$response");
        ErrorMessaging messaging = (ErrorMessaging) holderError;
        // An empty string counts as no text, so such an error falls through to the type-based
        // mapping below.
        if (messaging.getErrorMessage() != null && !Intrinsics.areEqual(messaging.getErrorMessage(), "")) {
            // The error's own text is followed by the suffix built from its Handleable code.
            String text = Intrinsics.stringPlus(messaging.getErrorMessage(), ErrorDialogsKt.formatCodeSuffix(((Handleable) holderError).getCode()));
            promise.returnValue(new ErrorMessage("Fejl", text, null, ErrorMessageType.Default.INSTANCE));
        } else {
            ErrorMessage errorMessage;
            // break mapped skips the reset below and keeps errorMessage or found as set. break
            // unmapped falls to the reset, which leads to the generic fallback.
            mapped: {
                unmapped: {
                    if (holderError instanceof APIDictionaryComponentInterface.APIDictionaryComponentError) {
                        APIDictionaryComponentInterface.APIDictionaryComponentError e = (APIDictionaryComponentInterface.APIDictionaryComponentError) holderError;
                        if (e instanceof APIDictionaryComponentInterface.APIDictionaryComponentError.notConnectedToInternet) {
                            message = "Ingen internetforbindelse.";
                        } else {
                            if (!(e instanceof APIDictionaryComponentInterface.APIDictionaryComponentError.noCertificateTransparencyError)) {
                                if (e instanceof APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                                    int code = ((APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) holderError)
                                            .getCode();
                                    // Only these API error codes get the contact-support message
                                    if (code != 10100 && code != 10101 && code != 10110
                                            && code != 10111) {
                                        // Codes 10001 to 10005 also reach the dial error, and any
                                        // other code breaks out unmapped. For example, 10200 ends
                                        // in the generic message.
                                        switch (code) {
                                            case 10001:
                                            case 10002:
                                            case 10003:
                                            case 10004:
                                            case 10005:
                                                break;
                                            default:
                                                break unmapped;
                                        }
                                    }
                                    errorMessage = ErrorDialogsKt.createDialError("12345678", "Fejl",
                                            "Pr\u00f8v igen eller kontakt Example p\u00e5 12 34 56 78.", code);
                                    break mapped;
                                }
                                // Any other APIDictionaryComponentError subtype is left unmapped.
                                break unmapped;
                            }
                            // Reached only for noCertificateTransparencyError. The suffix carries
                            // the fixed code -1200.
                            message = Intrinsics.stringPlus("Der er opst\u00e5et en SSL-fejl og der kan ikke oprettes en sikker forbindelse til serveren.",
                                    ErrorDialogsKt.formatCodeSuffix(-1200));
                        }
                        found = message;
                        errorMessage = null;
                        break mapped;
                    }
                }
                errorMessage = null;
            }
            // Every error that reaches the mapping is logged, mapped or not. An error with its own
            // text never gets here.
            Logger2.info(Intrinsics.stringPlus("[ErrorMessageMapper]: Handled error of type: ", holderError));
            // The fixed text is checked first, then the dial error, then the generic can't-connect
            // message.
            if (found != null) {
                promise.returnValue(new ErrorMessage("Fejl", message, null, ErrorMessageType.Default.INSTANCE));
            } else if (errorMessage != null) {
                promise.returnValue(errorMessage);
            } else {
                promise.returnValue(new ErrorMessage("Fejl", "Kunne ikke forbinde til Examples server.", null, ErrorMessageType.Default.INSTANCE));
            }
        }
    }
}
