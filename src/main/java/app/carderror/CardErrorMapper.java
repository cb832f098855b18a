/*
 * Turns a numeric card or payment error code into an ErrorMessage and delivers it through a
 * Promise, as a Performer whose work depends on mode. Mode 0 looks the code up in a switch. The
 * switch either builds a plain title and message or a dial-style error through ErrorDialogsKt,
 * then resolves the promise; unlisted codes get a generic retry hint. Code 10130 hands off to a
 * second mapper in the other mode, scheduled through ErrorConfigHolder.async. That mapper reads
 * the app flavor from configuration and returns a message with an open-or-install app button. Mode
 * 0 for 10130 and the other mode both wait on another promise before resolving their own.
 */
package app.carderror;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import app.appinstall.AppInstallChecker;
import app.bootstrap.Flavor;
import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageAction;
import app.errorhandling.ErrorMessageType;
import logging.Logger2;
import kotlin.NoWhenBranchMatchedException;

/**
 * Every path of perform resolves the promise once and returns, except a flavor that is neither
 * consumer nor business, which throws instead.
 */
public final class CardErrorMapper implements Performer {
    // 0: maps an error code to a message, otherwise: unsupported card for this app flavor.
    public final int mode;
    /**
     * In the other mode the code is used only to build formatCodeSuffix text.
     */
    public final int errorCode;
    /**
     * Mode 0 uses the holder only to schedule the mode-1 mapper for code 10130; the other mode
     * reads the app configuration from it.
     */
    public final ErrorConfigHolder errorConfigHolder;
    public final Promise promise;

    public CardErrorMapper(int errorCode, ErrorConfigHolder errorConfigHolder, Promise promise, int mode) {
        this.mode = mode;
        this.errorCode = errorCode;
        this.errorConfigHolder = errorConfigHolder;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (this.mode) {
            case 0: {
                int errorCode = this.errorCode;
                ErrorConfigHolder errorConfigHolder = this.errorConfigHolder;
                Promise promise = this.promise;
                // Default title, kept by cases that set only message (such as 10012 to 10019) and
                // used by the fallback dial error after the switch.
                String title = "Kortet kan ikke tilføjes";
                // Each listed case sets exactly one of message or errorMessage. A message gets the
                // error-code suffix appended after the switch; an errorMessage is returned as
                // built.
                String message = null;
                ErrorMessage errorMessage = null;
                switch (errorCode) {
                    case 120:
                        // Passes null for the code argument, so the code appears only where it is
                        // written into the text.
                        errorMessage = ErrorDialogsKt.createDialError("11223344", "Fejl",
                                "Der er sket en fejl. Kontakt Exempla på 11 22 33 44. (120)", null);
                        title = "Fejl";
                        break;
                    case 121:
                        message = "Der er sket en fejl. Det valgte betalingsmiddel kan ikke benyttes.";
                        title = "Fejl";
                        break;
                    // These seven codes share one dial error whose body is retryHint(errorCode),
                    // computed from the specific code.
                    case 130:
                    case 131:
                    case 199:
                    case 301:
                    case 303:
                    case 304:
                    case 399:
                        errorMessage = ErrorDialogsKt.createDialError("11223355", "Fejl", ErrorDialogsKt.retryHint(errorCode), null);
                        title = "Fejl";
                        break;
                    case 200:
                    case 201:
                    case 302:
                    case 10120:
                        message = "Tankningen kunne ikke fortrydes. Løft pistolen og sæt den på plads igen for at afslutte.";
                        title = "Fejl";
                        break;
                    case 10009:
                        message = "Hov! Der skete en fejl ved forbindelsen til Mobilepay. Prøv igen.";
                        title = "Fejl";
                        break;
                    // Cases from here to 10019 leave title at its initial value; 10012, for
                    // example, resolves with that title and the message plus
                    // formatCodeSuffix(10012).
                    case 10012:
                        message = "Kort kunne ikke tilføjes. Kortet er ugyldigt.";
                        break;
                    case 10013:
                        message = "Kort kunne ikke tilføjes. Kortet er allerede registreret.";
                        break;
                    case 10014:
                    case 10015:
                        message = "Kort kunne ikke tilføjes. Kortet er deaktiveret.";
                        break;
                    case 10017:
                        message = "Kortet er opbrugt og kan ikke benyttes.";
                        break;
                    case 10018:
                        message = "Kortet er udløbet og kan ikke benyttes.";
                        break;
                    case 10019:
                        message = "Kortet kan ikke benyttes i denne app.";
                        break;
                    case 10112:
                    case 10131:
                        message = "Prøv igen eller vælg en anden stander.";
                        title = "Standeren kunne ikke åbnes";
                        break;
                    case 10121:
                        // Passes errorCode as the code argument instead of writing it into the
                        // text.
                        errorMessage = ErrorDialogsKt.createDialError("11223355", "Kortet kan ikke tilføjes",
                                "Prøv igen. Slet evt. kortet fra appen og opret det igen. Lykkes det ikke, kontakt Exempla på telefon "
                                        + "11 22 33 55.", errorCode);
                        break;
                    case 10122:
                        // Appends formatCodeSuffix itself, because dial errors do not go through
                        // the suffix step after the switch.
                        errorMessage = ErrorDialogsKt.createDialError("11223366", "Fejl",
                                "Prøv igen. Lykkes det ikke, ring til Exempla på 11 22 33 66."
                                        + ErrorDialogsKt.formatCodeSuffix(errorCode), null);
                        title = "Fejl";
                        break;
                    case 10123:
                        message = "Prøv igen.";
                        title = "Fejl";
                        break;
                    case 10126:
                        message = "Ups! Du har indtastet en ugyldig e-mail. Prøv igen.";
                        title = "Fejl";
                        break;
                    case 10128:
                        errorMessage = ErrorDialogsKt.createDialError("11223355", "Fejl",
                                "Ups! Du har tastet forkert, prøv igen. Lykkes det ikke, kontakt Exempla på telefon "
                                        + "11 22 33 55.", errorCode);
                        title = "Fejl";
                        break;
                    case 10130: {
                        // Resolved asynchronously by the unsupported-card mapping.
                        Promise unsupportedCardPromise = new Promise<>();
                        // The new mapper gets mode 1, the same code and holder, and its own
                        // promise, so it resolves that promise and not this one.
                        errorConfigHolder.async(new CardErrorMapper(errorCode, errorConfigHolder, unsupportedCardPromise, 1));
                        // Waits for the mode-1 result and forwards it with returnResult. The
                        // return then skips the debug log and the shared resolution below, so this
                        // promise is resolved only here.
                        promise.returnResult(unsupportedCardPromise.waitForResult());
                        return;
                    }
                    case 10132:
                        message = "Fejl i kommunikation med vaskehallen. Gå til betalingsautomat og prøv at starte vask her.";
                        title = "Fejl";
                        break;
                    case 10139:
                        errorMessage = ErrorDialogsKt.createDialError("11223355", "Fejl", ErrorDialogsKt.retryHint(errorCode), null);
                        title = "Fejl";
                        break;
                    case 10140:
                    case 10218:
                        message = "Der skete desværre en fejl ved oprettelse af sponsoraftale. Prøv igen.";
                        title = "Fejl";
                        break;
                    case 10150:
                        message = "Benyt CVR-nummer ved tilføjelse af erhvervskort.";
                        title = "Fejl";
                        break;
                    case 10200:
                        message = "Hov! Der skete en fejl. Prøv at gemme dine oplysninger igen om lidt.";
                        title = "Fejl";
                        break;
                    case 10210:
                        message = "Hov! Der skete en fejl. Prøv at indtaste dit kortnr. igen om lidt.";
                        title = "Fejl";
                        break;
                    case 10211:
                        message = "Ups! Den indtastede e-mail-adresse er ugyldig.";
                        title = "Fejl";
                        break;
                    case 10217:
                        message = "Hov! Der skete en fejl, prøv igen.";
                        title = "Fejl";
                        break;
                    case 10219:
                        message = "Den valgte sponsoraftale findes ikke i systemet. Vælg venligst en anden klub eller forening og prøv igen.";
                        title = "Fejl";
                        break;
                    case 10220:
                        message = "Den valgte sponsoraftale er ikke længere aktiv. Vælg venligst en anden klub eller forening og prøv igen.";
                        title = "Fejl";
                        break;
                    case 10221:
                        errorMessage = ErrorDialogsKt.createDialError("11223377", "Fejl",
                                "Der skete desværre en fejl ved oprettelse af sponsoraftale. Kontakt Exempla på 11 22 33 77.",
                                errorCode);
                        title = "Fejl";
                        break;
                    case 10222:
                        message = "Der findes allerede en profil med denne emailadresse. Log ind eller opret en profil med en anden emailadresse.";
                        title = "Fejl";
                        break;
                    default:
                        // Unlisted codes skip the debug log and resolve with a generic title and
                        // retryHint(errorCode), with no action and without the formatCodeSuffix
                        // step.
                        promise.returnValue(new ErrorMessage("Fejl", ErrorDialogsKt.retryHint(Integer.valueOf(errorCode)), null, ErrorMessageType.Default.INSTANCE));
                        return;
                }
                // Logged only for codes that match a listed case.
                Logger2.debug("[ErrorMessageMapper]: Handled error code: " + errorCode);
                // The suffix is appended only for text messages; code 10123, for example, yields
                // "Prøv igen." plus formatCodeSuffix(10123) under the title "Fejl".
                if (message != null) {
                    promise.returnValue(new ErrorMessage(title, message + ErrorDialogsKt.formatCodeSuffix(errorCode), null, ErrorMessageType.Default.INSTANCE));
                } else if (errorMessage != null) {
                    promise.returnValue(errorMessage);
                } else {
                    // Fallback for a case that sets neither field: a dial error with the current
                    // title and retryHint(errorCode).
                    promise.returnValue(ErrorDialogsKt.createDialError("11223355", title, ErrorDialogsKt.retryHint(errorCode), null));
                }
                return;
            }
            default: {
                int errorCode = this.errorCode;
                ErrorConfigHolder errorConfigHolder = this.errorConfigHolder;
                Promise promise = this.promise;
                // Used only when no flavor is configured. That dialog always carries code 10130,
                // whatever errorCode is.
                String fallbackMessage = "Dette kort kan ikke benyttes i app'en. Kontakt evt. Exempla på 11 22 33 55." + ErrorDialogsKt.formatCodeSuffix(errorCode);
                // Waits on the app configuration promise; a null value selects the fallback dialog
                // below.
                Flavor flavor = errorConfigHolder.getConfiguration().appConfiguration().waitForResult().getValue();
                if (flavor == null) {
                    promise.returnValue(ErrorDialogsKt.createDialError("11223355", "Kortet kan ikke tilføjes", fallbackMessage, 10130));
                    return;
                }
                String errorMessageBody;
                // Each flavor's body points the user to the app for the other flavor and ends with
                // formatCodeSuffix(errorCode).
                if (flavor.equals(Flavor.ConsumerFlavor.INSTANCE)) {
                    errorMessageBody = "Kortet kan ikke registreres i Fyld & Kør. Prøv i stedet Exempla’s app til erhverv." + ErrorDialogsKt.formatCodeSuffix(errorCode);
                } else if (flavor.equals(Flavor.BusinessFlavor.INSTANCE)) {
                    errorMessageBody = "Kortet kan ikke registreres i denne app. Prøv i stedet Exempla’s app til private." + ErrorDialogsKt.formatCodeSuffix(errorCode);
                } else {
                    // Any other Flavor value throws here and leaves the promise unresolved.
                    throw new NoWhenBranchMatchedException();
                }
                // The same checker picks the button label and is handed to OpenAppIntentAction for
                // the button's action.
                AppInstallChecker appInstallChecker = new AppInstallChecker();
                String buttonTitle = appInstallChecker.isInstalled() ? "Åbn appen" : "Hent appen";
                promise.returnValue(new ErrorMessage("Kortet kan ikke tilføjes", errorMessageBody, new ErrorMessageAction(buttonTitle, new OpenAppIntentAction(appInstallChecker)), ErrorMessageType.Default.INSTANCE));
                return;
            }
        }
    }
}
