// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the wallet payment screen's presenter.
package walletflow;

import base.FormCallbacks;

public interface PaymentPresenter extends FormCallbacks {
}
