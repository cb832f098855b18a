/*
 * Maps a transaction API result into a PaymentTransaction. A missing response, status code or
 * receipt gives an unknown error. A status other than 1 is returned as a successful but
 * unavailable transaction. Status 1 with a receipt becomes a completed transaction whose data
 * combines the receipt fields with the purchaseToken and paymentMethodID given at construction.
 */
package app.payment

import dk.brarono.componentkit2.Result
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.TransactionRequestError
import torsaria.transaction.TransactionResultResponse

class TransactionResultMapper(
    private val transactionComponent: TransactionRequestComponent,
    @Suppress("UNUSED_PARAMETER") stationId: Int,
    private val paymentMethodID: String,
    private val purchaseToken: String
) : (TransactionResultResponse) -> Result<PaymentTransaction, TransactionRequestError> {

    override fun invoke(response: TransactionResultResponse): Result<PaymentTransaction, TransactionRequestError> {
        val transactionResponse = response.transactionResponse ?: return Result.error(TransactionRequestError.unknownError())
        val statusCode = transactionResponse.statusCode ?: return Result.error(TransactionRequestError.unknownError())
        // A status other than 1, such as 0 or 2, is not a failure here: the caller gets success
        // with unavailable, whereas ClosePumpResultMapper returns an error for the same case.
        if (statusCode != 1) return Result.success(PaymentTransaction.unavailable)
        val receipt = transactionResponse.transactionReceipt ?: return Result.error(TransactionRequestError.unknownError())
        // Any NullPointerException thrown while reading receipt fields or building the transaction
        // data becomes an unknown error instead of escaping invoke.
        return try {
            Result.success(PaymentTransaction.completed(
                transactionData = PaymentTransactionData.ProductPaymentTransactionData(
                    receipt.amount,
                    receipt.quantity,
                    PaymentTransactionData.ProductPaymentTransactionData.ProductType.fromInt(receipt.product)
                        ?: return Result.error(TransactionRequestError.unknownError()),
                    receipt.productName,
                    receipt.dateString,
                    receipt.currencyCode,
                    receipt.cardRemainingNumber,
                    receipt.cardRemainingAmount,
                    receipt.isNoBalanceRemaining,
                    purchaseToken,
                    receipt.coopBonusAmount
                ), paymentMethodID = paymentMethodID))
        } catch (e: NullPointerException) {
            Result.error(TransactionRequestError.unknownError())
        }
    }
}
