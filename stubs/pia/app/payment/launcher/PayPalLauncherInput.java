// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what the merchant app starts a PayPal payment with.
package app.payment.launcher;

public class PayPalLauncherInput {
}
