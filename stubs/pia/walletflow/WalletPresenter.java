// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): opens the wallet app for the registered payment, or ends the screen with the failure.
package walletflow;

import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;
import interactor.PaymentInteractor;
import model.PaymentResult;
import model.TransactionInfo;

public class WalletPresenter implements PaymentPresenter, PaymentInteractor.Callback {
    public CreditAgreementPaymentMethodListBindingBase view;
    public Object interactor;

    public WalletPresenter(CreditAgreementPaymentMethodListBindingBase view) {
        this.view = view;
    }

    @Override
    public void onTransactionRegistered(TransactionInfo transaction) {
        if (view == null) {
            return;
        }
        if (transaction.walletUrl == null || transaction.walletUrl.isEmpty()) {
            view.finishWithResult(new PaymentResult(false, new PiaError(PaymentErrorCode.TRANSACTION_INFO_NULL)));
        } else {
            view.openWalletApp(transaction.walletUrl);
        }
    }

    @Override
    public void onRequestFailed(PiaError error) {
        if (view != null) {
            view.finishWithResult(new PaymentResult(false, error));
        }
    }
}
