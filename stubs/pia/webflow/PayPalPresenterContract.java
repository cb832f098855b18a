// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the PayPal screen's presenter.
package webflow;

import mvp.FormCallbacks;

public interface PayPalPresenterContract extends FormCallbacks {
}
