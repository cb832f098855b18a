// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the payment method that the merchant app started the SDK with.
package config;

public enum EntryMode {
    PAY_WITH_NEW_CARD,
    SAVE_CARD,
    PAY_WITH_SWISH,
    PAY_WITH_VIPPS
}
