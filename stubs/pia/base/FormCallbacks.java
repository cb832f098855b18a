// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what a wallet screen's presenter is to its view.
package base;

public interface FormCallbacks {
}
