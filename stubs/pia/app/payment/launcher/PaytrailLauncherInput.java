// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what the merchant app starts a Paytrail payment with.
package app.payment.launcher;

public class PaytrailLauncherInput {
}
