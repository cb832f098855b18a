/*
 * Supplies a Component result either by opening a pump with a payment card, or by sending a
 * transaction request and mapping its response synchronously. The second shape reuses fields:
 * secondAmount holds the TransactionRequestComponent, pincode the payment method id and owner the
 * purchase token, so get unpacks them by kind. On the transaction path, get waits for the promise.
 * It turns any API error into an unknown transaction error that keeps the original handled flag
 * and message, and passes a present response body to TransactionResultMapper.
 */
package app.payment;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.handleable.exception.HandleableException;

import retrofit2.Response;

import torsaria.HTTP.APIDictionaryComponentInterface;
import torsaria.flowcomponents.TransactionRequestError;
import torsaria.pump.OpenPumpPaymentCardRequest;
import torsaria.transaction.TransactionRequest;
import torsaria.transaction.TransactionResultResponse;

public final class PaymentCardSupplier implements Component.Supplier {
    // 0: open the pump with a payment card, otherwise: send a transaction request
    public final int kind;
    public final int pumpId;
    public final int pumpNumber;
    public final String paymentCardToken;
    public final String pincode;
    public final Integer firstAmount;
    // Integer for kind 0, TransactionRequestComponent otherwise
    public final Object secondAmount;
    // PumpRequestComponent for kind 0, purchase token otherwise
    public final Object owner;

    public PaymentCardSupplier(int pumpId, int pumpNumber, String paymentCardToken, String pincode, Integer firstAmount, Integer secondAmount, PumpRequestComponent owner) {
        kind = 0;
        this.pumpId = pumpId;
        this.pumpNumber = pumpNumber;
        this.paymentCardToken = paymentCardToken;
        this.pincode = pincode;
        this.firstAmount = firstAmount;
        this.secondAmount = secondAmount;
        this.owner = owner;
    }

    /**
     * Sets kind 1. The argument order differs from the kind 0 constructor, with the payment token
     * second and pumpNumber third.
     */
    public PaymentCardSupplier(int pumpId, String paymentToken, int pumpNumber, Integer amount, TransactionRequestComponent component, String paymentMethodId, String purchaseToken) {
        kind = 1;
        this.pumpId = pumpId;
        this.paymentCardToken = paymentToken;
        this.pumpNumber = pumpNumber;
        this.firstAmount = amount;
        this.secondAmount = component;
        this.pincode = paymentMethodId;
        this.owner = purchaseToken;
    }

    @Override
    public Result get(Promise promise) {
        switch (kind) {
            case 0:
                {
                    PumpRequestComponent pumpOwner = (PumpRequestComponent) owner;
                    // firstAmount goes first, then the Integer kept in secondAmount, matching this
                    // kind's constructor.
                    OpenPumpPaymentCardRequest request = new OpenPumpPaymentCardRequest(pumpId, pumpNumber, paymentCardToken, pincode, firstAmount, (Integer) secondAmount);
                    return pumpOwner.request(pumpOwner.apiComponent.openPump(request), new OpenPumpPaymentCardMapper(pumpOwner));
                }
            default:
                {
                    TransactionRequestComponent component = (TransactionRequestComponent) secondAmount;
                    // These locals only give the reused fields their kind 1 meaning.
                    String paymentMethodId = pincode;
                    String purchaseToken = (String) owner;
                    TransactionRequest request = new TransactionRequest(pumpId, paymentCardToken, pumpNumber, firstAmount);
                    // Only the pump id, token, pump number and amount go into the request;
                    // paymentMethodId and purchaseToken go to the mapper instead.
                    Promise<Response<TransactionResultResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void> transactionPromise = component.apiComponent.transaction(request);
                    TransactionResultMapper mapper = new TransactionResultMapper(component, pumpId, paymentMethodId, purchaseToken);
                    // The result is read straight away, so this relies on waitForResult returning
                    // a settled result that holds either an error or a value.
                    Result<Response<TransactionResultResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError> result = transactionPromise.waitForResult();
                    Result errorResult;
                    if (result.getError() != null) {
                        HandleableException error;
                        // Defined API errors and all other errors both map to an unknown error
                        if (result.getError() instanceof APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                            error = new TransactionRequestError.unknownError();
                        } else {
                            error = new TransactionRequestError.unknownError();
                        }
                        // Copying the handled flag and message keeps downstream error handling in
                        // line with the original API error, even though its type is replaced.
                        error.setHandled(result.getError().isHandled());
                        error.setErrorMessage(result.getError().getErrorMessage());
                        errorResult = Result.error(error);
                    } else {
                        Response<TransactionResultResponse> value = result.getValue();
                        if (value != null) {
                            Object body = value.body();
                            if (body != null) {
                                // The mapper's result is returned directly and skips errorResult.
                                return (Result) mapper.invoke((TransactionResultResponse) body);
                            }
                        }
                        // Reached when the response or its body is null; for example, an
                        // unsuccessful Retrofit response has a null body().
                        errorResult = Result.error(new TransactionRequestError.unknownError());
                    }
                    return errorResult;
                }
        }
    }
}
