// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the SDK's state for the payment that the merchant app started.
package eu.quamera.pia;

import config.EntryMode;
import model.TransactionInfo;

public class PiaSDK {

    /** The merchant app's side of a payment: its back end registers the payment with the provider. */
    public interface PaymentRegistration {
        /** The registered payment, or an exception when the back end refused it or could not be reached. */
        TransactionInfo register(boolean storeCard) throws Exception;
    }

    private static PiaSDK instance;

    /** The payment method the merchant app started. */
    public EntryMode b;

    /** How the merchant app registers the payment; null until it starts one. */
    public PaymentRegistration registration;

    public static synchronized PiaSDK a() {
        if (instance == null) {
            instance = new PiaSDK();
        }
        return instance;
    }
}
