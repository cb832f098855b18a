// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the 3-D Secure screen as its presenter sees it.
package webflow;

import payment.webview.PaymentView;

public interface ThreeDSecureView extends PaymentView {
}
