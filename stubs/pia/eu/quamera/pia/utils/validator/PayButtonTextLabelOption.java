// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): whether the card form's button says pay or reserve.
package eu.quamera.pia.utils.validator;

public enum PayButtonTextLabelOption {
    PAY,
    RESERVE
}
