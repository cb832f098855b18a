/*
 * Failure reasons for transaction monitoring, as handleable exceptions; the sealed hierarchy lets
 * callers match every case exhaustively.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class PaymentTransactionError : HandleableException() {
  class transactionUnavailable : PaymentTransactionError()
  class pollingExpired : PaymentTransactionError()
  class maximumFailuresExceeded : PaymentTransactionError()
  class unknown : PaymentTransactionError()
}
