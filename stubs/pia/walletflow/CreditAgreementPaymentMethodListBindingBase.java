// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the wallet payment screen (Swish, Vipps) as its presenter sees it.
package walletflow;

import android.os.Bundle;

import base.FormCallbacks;
import base.View2;
import model.PaymentResult;

public interface CreditAgreementPaymentMethodListBindingBase extends View2 {

    void restoreState(Bundle savedInstanceState);

    boolean isSwishInstalled();

    boolean isVippsInstalled();

    void openWalletApp(String deepLinkUrl);

    void openWalletUrl(String fullUrl);

    void finishWithResult(PaymentResult result);

    FormCallbacks getFormCallbacks();
}
