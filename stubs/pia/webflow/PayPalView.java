// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the PayPal screen as its presenter sees it.
package webflow;

import payment.webview.PaymentView;

public interface PayPalView extends PaymentView {

    void setLoading(boolean loading);

    void loadPage(String pageUrl, boolean isDesktopModeEnabled);
}
